// Media3 stand-in for ExoPlayerImplInternal: the playback thread.
package com.najva.sdk;

import android.os.*;

public class rz1 extends HandlerThread implements Handler.Callback {
    public Looper x;
    public pu6 v;
    public java.util.function.LongSupplier D = System::currentTimeMillis;
    public long I = 500;
    public boolean X;
    hz1 u;
    g04 src;
    v05 i = new v05(null, null);

    public rz1(hz1 u) {
        super("ExoPlayer:Playback");
        this.u = u;
        start();
        v = new pu6(new Handler(x = getLooper(), this));
    }

    public boolean handleMessage(Message m) {
        try {
            switch (m.what) {
                case 7:
                    quit();
                    ((bv0) m.obj).c();
                    return true;
                case 17:
                    nz1 n = (nz1) m.obj;
                    src = ((u44) n.a.get(n.c)).a;
                    break;
                case 29:
                    // Unlike ExoPlayer, preparing reads every segment up front, on this thread.
                    i.d = src.a();
                    i = i.g(3).f(null);
                    break;
                case 3:
                    i.s = ((qz1) m.obj).c;
                    if (i.e != 1) i = i.g(3);
            }
        } catch (Exception e) {
            i = i.g(1).f(e);
        }
        oz1 r = new oz1(i.a());
        r.c(1);
        u.o.x.d(new ob(u.o, 19, r));
        return true;
    }
}
