// Stand-in for Guava's RegularImmutableList.
package com.najva.sdk;

public class iq5 extends z03 { public static iq5 s = new iq5(); }
