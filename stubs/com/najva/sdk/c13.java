// Stand-in for a Guava empty list holder.
package com.najva.sdk;

public class c13 { public static z03 p = iq5.s; }
