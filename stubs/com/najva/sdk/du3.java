// Media3 stand-in for ListenerSet.
package com.najva.sdk;

import java.util.concurrent.CopyOnWriteArraySet;

public class du3 {
    public Thread a;
    public bu3 c;
    public CopyOnWriteArraySet<cu3> d = new CopyOnWriteArraySet<>();
    public boolean i = true;
    public du3(Thread a) { this.a = a; }
    public void a(tp6 l) { d.add(new cu3(l)); }

    /**
     * Calls listeners at once, without Media3's event queue.
     */
    public void e(int id, java.util.function.Consumer<tp6> ev) { for (cu3 h : d) if (!h.d) ev.accept(h.a); }
    public void d() { for (cu3 h : d) h.d = true; d.clear(); }
}
