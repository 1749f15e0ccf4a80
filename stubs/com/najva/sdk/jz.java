// Media3 stand-in for HandlerAndListener.
package com.najva.sdk;

public class jz {
    public Object b;
    public boolean c;

    public jz(Object b) { this.b = b; }
}
