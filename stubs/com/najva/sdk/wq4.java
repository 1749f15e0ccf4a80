// Stand-in for AndroidX's WindowInsetsControllerCompat: light status and navigation bars.
package com.najva.sdk;

import android.view.Window;

public abstract class wq4 {
    public final Window a;
    public final bm3 b;

    public wq4(Window window, bm3 keyboard) {
        a = window;
        b = keyboard;
    }

    public abstract void L(boolean light);

    public abstract void K(boolean light);
}
