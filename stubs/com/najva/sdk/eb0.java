// Media3 stand-in for CueGroup.
package com.najva.sdk;

public class eb0 {}
