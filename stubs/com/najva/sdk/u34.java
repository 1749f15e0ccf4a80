// Media3 stand-in for MediaLibraryInfo.
package com.najva.sdk;

public class u34 {
    public static String b = "media3.exoplayer";
}
