// Media3 stand-in for an empty CueGroup holder.
package com.najva.sdk;

public class i11 { public static eb0 b = new eb0(); }
