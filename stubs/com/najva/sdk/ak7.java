// Media3 stand-in for Util.
package com.najva.sdk;

import android.os.Build;

public class ak7 {
    public static final long T = -9223372036854775807L; // C.TIME_UNSET
    public static String a = Build.MODEL + ", " + Build.VERSION.SDK_INT;
    /**
     * Unlike Media3, the Long.MIN_VALUE end-of-source value is multiplied too.
     */
    public static long G(long ms) { return ms == T ? ms : ms * 1000; }
}
