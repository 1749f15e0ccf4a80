// Media3 stand-in for ConditionVariable.
package com.najva.sdk;

public class bv0 {
    public java.util.function.LongSupplier a;
    public boolean o;
    public bv0(java.util.function.LongSupplier a) { this.a = a; }
    public synchronized void c() { o = true; notifyAll(); }

    public synchronized boolean b(long ms) {
        try {
            for (long end = a.getAsLong() + ms, w; !o && (w = end - a.getAsLong()) > 0; ) wait(w);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return o;
    }
}
