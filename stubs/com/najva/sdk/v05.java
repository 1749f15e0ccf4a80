// Media3 stand-in for PlaybackInfo.
package com.najva.sdk;

public class v05 implements Cloneable {
    public m77 a;
    public gz1 b;
    public int e = 1;
    public boolean p, l; // l: playWhenReady
    public long q, r, s, t, d = ak7.T; // s: us at elapsedRealtime t; d: duration us
    public Exception f;
    public v05(m77 a, gz1 b) { this.a = a; this.b = b; }

    public v05 a() {
        try {
            return (v05) clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public v05 c(gz1 id) { v05 n = a().h(0); n.b = id; return n; }
    public v05 f(Exception e) { v05 n = a(); n.f = e; return n; }
    public v05 g(int state) { v05 n = a(); n.e = state; return n; }
    /**
     * Changes this object in place, unlike Media3's immutable PlaybackInfo copies.
     */
    public v05 h(long us) { s = us; t = android.os.SystemClock.elapsedRealtime(); return this; }
}
