// Media3 stand-in for PlaylistTimeline.
package com.najva.sdk;

public class m15 extends m77 {
    public int d;
    public m15(java.util.List<?> h, zc6 z) { d = h.size(); }
    public int o() { return d; }
}
