// Media3 stand-in for MediaSourceListUpdateMessage.
package com.najva.sdk;

public class nz1 {
    public java.util.List<?> a;
    public int c;
    /**
     * Shuffle order and start position are dropped; Media3 keeps both.
     */
    public nz1(java.util.List<?> a, zc6 b, int c, long d) { this.a = a; this.c = c; }
}
