// Media3 stand-in for MediaPeriodId.
package com.najva.sdk;

public class gz1 {
    public Object a;
    public g04 b;
    public gz1(Object a, g04 b) { this.a = a; this.b = b; }
}
