// Media3 stand-in for SystemHandlerWrapper.
package com.najva.sdk;

import android.os.*;

public class pu6 {
    public Handler a;
    public pu6(Handler a) { this.a = a; }
    public boolean d(Runnable r) { return a.post(r); }
    public M a(int w) { return b(w, null); }
    public M b(int w, Object o) { return new M(a.obtainMessage(w, o)); }

    public record M(Message m) {
        public void b() { m.sendToTarget(); }
    }
}
