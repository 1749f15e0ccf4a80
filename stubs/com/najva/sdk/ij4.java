// Media3 stand-in for LoadErrorHandlingPolicy.
package com.najva.sdk;

public class ij4 {}
