// Media3 stand-in for LiveConfiguration.
package com.najva.sdk;

public class p34 { public p34(o34 a) {} }
