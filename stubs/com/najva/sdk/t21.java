// Media3 stand-in for ClippingConfiguration.Builder.
package com.najva.sdk;

public class t21 { public t21(int a) {} }
