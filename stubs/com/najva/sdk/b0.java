// Media3 stand-in for a lambda: 14 releases a u81.
package com.najva.sdk;

public class b0 implements Runnable {
    public int a;
    public Object b;
    public b0(int a, Object b) { this.a = a; this.b = b; }

    public void run() { switch (a) { case 14: ((u81) b).o = true; } }
}
