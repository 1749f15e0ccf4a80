// Media3 stand-in for ExoPlayerImpl: the player, on the app thread.
package com.najva.sdk;

import android.os.*;
import android.view.*;
import java.util.*;

public class iz1 extends v1 {
    public pu6 x;
    public du3 A;
    public hz1 y = new hz1(this);
    public rz1 z;
    public u81 F;
    public kz H;
    public q9 Q;
    public v21 R;
    public K L = new K(), M = L, N = L;
    public ArrayList<gz1> D = new ArrayList<>();
    public v05 r0 = new v05(new m77(), new gz1(new Object(), null));
    public zc6 Z = new zc6(new Random());
    public Surface e0;
    public SurfaceHolder f0;
    public int U;
    public boolean E = true, o0;

    public iz1(wy1 b) {
        Looper l = b.a;
        x = new pu6(new Handler(l));
        A = new du3(l.getThread());
        A.a(y);
        Q = new q9(new pu6(new Handler(l)), this, y);
        H = new e91(F = new u81(x));
        z = new rz1(y);
    }

    public void C1() {}

    public static v05 q1(v05 i, int state) { return i.g(state); }

    public void A1(v05 n, int r, boolean d, int w, long p, int o) {
        v05 old = r0;
        r0 = n;
        if (n.f != null && n.f != old.f) A.e(10, l -> l.b(n.f));
        if (n.e != old.e) A.e(4, l -> l.a(n.e));
    }

    // Applied once every operation is acked.
    public void n1(oz1 u) {
        if ((U -= u.b) > 0 || o0) return;
        v05 n = r0.g(u.a.e).h(u.a.s);
        n.d = u.a.d;
        n.f = u.a.f;
        A1(n, 0, false, 4, n.s, -1);
    }

    /**
     * Only the local state changes; nothing is sent to the playback thread, unlike ExoPlayer.
     */
    public void z1(int r, boolean play) {
        v05 n = r0.a().h(i1(r0));
        n.l = play;
        r0 = n;
    }

    public long i1(v05 i) {
        long us = i.s + (i.l && i.e == 3 ? (SystemClock.elapsedRealtime() - i.t) * 1000 : 0);
        return i.d >= 0 ? Math.min(us, i.d) : us;
    }

    public long h1() {
        long us = i1(r0);
        // Unlike ExoPlayer, reading the position at the duration switches the state to ended.
        if (r0.e == 3 && us == r0.d) A1(r0.g(4).h(us), 0, false, 0, us, -1);
        return us / 1000;
    }

    public long l1() { return r0.d < 0 ? r0.d : r0.d / 1000; }
    public boolean V0() { h1(); return r0.l && r0.e == 3; }
    public int f1() { return k1(r0); }
    public int k1(v05 i) { return 0; } // one window
    public boolean p1() { return false; }
    public Object s1(m77 t, int w, long ms) { return Math.max(ms, 0) * 1000; }

    public v05 r1(v05 i, m77 t, Object us) {
        v05 n = i.a().h((Long) us);
        n.a = t;
        return n;
    }

    /**
     * Keeps the holder only; no surface callback is added, unlike ExoPlayer.
     */
    public void x1(SurfaceView v) { f0 = v.getHolder(); }
    public void u1() { f0 = null; }
    public void w1(Object o) {} // no renderer
    public void t1(int w, int h) {}

    // Noisy audio, wake and wifi locks.
    public static class K {
        public boolean a;
        public void t() { a = false; }
        public void f(boolean b) { a = b; }
        public void e(boolean b) { a = b; }
    }
}
