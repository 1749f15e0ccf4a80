// Media3 stand-in for ExoPlayer.Builder.
package com.najva.sdk;

public class wy1 {
    public android.os.Looper a;
    public boolean v;
    public wy1(android.content.Context c) { a = c.getMainLooper(); }
}
