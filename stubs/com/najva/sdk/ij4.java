// Stand-in for LoadErrorHandlingPolicy.
package com.najva.sdk;

public class ij4 {}
