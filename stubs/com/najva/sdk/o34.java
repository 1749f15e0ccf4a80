// Media3 stand-in for LiveConfiguration.Builder.
package com.najva.sdk;

public class o34 {}
