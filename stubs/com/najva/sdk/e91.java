// Media3 stand-in for DefaultBandwidthMeter.
package com.najva.sdk;

public class e91 implements kz {
    public E c = new E();

    /**
     * Registers a listener here; Media3's constructor takes none.
     */
    public e91(Object l) { c.p.add(new jz(l)); }

    public static class E { public java.util.List<jz> p = new java.util.concurrent.CopyOnWriteArrayList<>(); }
}
