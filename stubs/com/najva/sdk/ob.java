// Media3 stand-in for a lambda: 19 applies an oz1.
package com.najva.sdk;

public class ob implements Runnable {
    public iz1 a;
    public int b;
    public oz1 c;
    public ob(iz1 a, int b, oz1 c) { this.a = a; this.b = b; this.c = c; }

    public void run() { switch (b) { case 19: a.n1(c); } }
}
