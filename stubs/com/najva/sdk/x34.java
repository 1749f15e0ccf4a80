// Media3 stand-in for MediaMetadata.
package com.najva.sdk;

public class x34 { public static x34 x = new x34(); }
