// Media3 stand-in for SeekPosition.
package com.najva.sdk;

public class qz1 {
    public long c;
    public qz1(m77 a, int b, long c) { this.c = c; }
}
