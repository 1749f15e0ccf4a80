// Media3 stand-in for ListenerHolder.
package com.najva.sdk;

public class cu3 {
    public tp6 a;
    public F b = new F();
    public boolean c, d;

    public cu3(tp6 a) { this.a = a; }
    public static class F { public Object e() { return this; } }
}
