// Media3 stand-in for DefaultHlsExtractorFactory.
package com.najva.sdk;

public class oa1 {
    public int a;
    public Object b;
    public kj4 c;
    public oa1(int a) { this.a = a; }
}
