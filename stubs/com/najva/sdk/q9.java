// Media3 stand-in for a player listener helper.
package com.najva.sdk;

public class q9 {
    public Object u, p, q;
    public q9(Object u, Object p, Object q) { this.u = u; this.p = p; this.q = q; }
}
