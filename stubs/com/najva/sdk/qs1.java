// Media3 stand-in for DrmSessionManagerProvider.
package com.najva.sdk;

public class qs1 {}
