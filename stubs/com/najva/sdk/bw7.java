// Stand-in for AndroidX's insets controller for API 23+: system UI visibility flags.
package com.najva.sdk;

import android.view.View;
import android.view.Window;

public class bw7 extends wq4 {
    public bw7(Window window, bm3 keyboard) {
        super(window, keyboard);
    }

    public final void f(int flag, boolean on) {
        View decor = a.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void L(boolean light) {
        // Unlike AndroidX, FLAG_TRANSLUCENT_STATUS is left untouched here.
        f(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void K(boolean light) {
    }
}
