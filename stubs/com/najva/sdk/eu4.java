// Media3 stand-in for Assertions.
package com.najva.sdk;

public class eu4 {
    public static void r(boolean b) { if (!b) throw new IllegalStateException(); }
    public static void h(boolean b) { if (!b) throw new IllegalArgumentException(); }
}
