// Media3 stand-in for MediaItem.
package com.najva.sdk;

public class t34 {
    public q34 b;
    public t34(String id, n34 a, q34 b, p34 c, x34 d, r34 e) { this.b = b; }
}
