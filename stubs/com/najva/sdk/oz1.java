// Media3 stand-in for PlaybackInfoUpdate.
package com.najva.sdk;

public class oz1 {
    public v05 a;
    public int b;

    public oz1(v05 a) { this.a = a; }
    public void c(int n) { b += n; }
}
