// Media3 stand-in for DefaultAnalyticsCollector.
package com.najva.sdk;

public class u81 {
    public pu6 h;
    public boolean i, o;

    public u81(pu6 h) { this.h = h; }
    public v8 D() { return new v8(android.os.SystemClock.elapsedRealtime()); }

    /**
     * Events are dropped here; Media3 sends them to listeners.
     */
    public void I(v8 t, int id, p81 e) {}
}
