// Media3 stand-in for IllegalSeekPositionException.
package com.najva.sdk;

public class kn0 extends IllegalStateException {}
