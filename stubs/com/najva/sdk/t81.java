// Media3 stand-in for a listener event: 20 release timed out.
package com.najva.sdk;

public class t81 implements java.util.function.Consumer<tp6> {
    public int a;
    public t81(int a) { this.a = a; }

    public void accept(tp6 l) { switch (a) { case 20: l.b(new RuntimeException("release timed out")); } }
}
