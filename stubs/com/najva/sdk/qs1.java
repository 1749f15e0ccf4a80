// Stand-in for DrmSessionManagerProvider.
package com.najva.sdk;

public class qs1 {}
