// Media3 stand-in for an analytics event.
package com.najva.sdk;

public class p81 {
    public int a;
    public p81(int a) { this.a = a; }
}
