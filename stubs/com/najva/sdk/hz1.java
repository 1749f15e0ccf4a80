// Media3 stand-in for ComponentListener.
package com.najva.sdk;

public class hz1 implements tp6, java.util.function.IntConsumer {
    public iz1 o;
    public hz1(iz1 o) { this.o = o; }
    public void accept(int id) {}
}
