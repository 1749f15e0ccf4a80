// Media3 stand-in for DefaultShuffleOrder.
package com.najva.sdk;

import java.util.Random;

public class zc6 {
    public Random a;
    public zc6(Random a) { this.a = a; }
    public zc6 a(int n) { return new zc6(new Random(a.nextLong())); }
}
