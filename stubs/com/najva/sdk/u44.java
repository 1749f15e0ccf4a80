// Media3 stand-in for MediaSourceHolder.
package com.najva.sdk;

public class u44 {
    public g04 a;
    public Object b = new Object();
    public u44(g00 a, boolean lazy) { this.a = a; }
}
