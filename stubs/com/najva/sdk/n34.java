// Media3 stand-in for ClippingProperties.
package com.najva.sdk;

public class n34 { public n34(t21 a) {} }
