// Media3 stand-in for EventTime.
package com.najva.sdk;

public class v8 {
    public long a;
    public v8(long a) { this.a = a; }
}
