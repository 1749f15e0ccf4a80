// Media3 stand-in for BaseMediaSource.
package com.najva.sdk;

public abstract class g00 implements g04 {}
