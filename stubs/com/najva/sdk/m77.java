// Media3 stand-in for Timeline.
package com.najva.sdk;

public class m77 {
    public int o() { return 0; }
    public boolean p() { return o() == 0; }
    public int a(boolean shuffle) { return p() ? -1 : 0; }
}
