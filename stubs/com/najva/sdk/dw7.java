// Stand-in for AndroidX's insets controller for API 30+: the window's insets controller.
package com.najva.sdk;

import android.view.Window;
import android.view.WindowInsetsController;

public class dw7 extends wq4 {
    public dw7(Window window, bm3 keyboard) {
        super(window, keyboard);
    }

    /**
     * Only the insets controller is set; AndroidX's version also sets the decor view's light bar
     * flags.
     */
    public final void f(int appearance, boolean on) {
        a.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
    }

    @Override
    public void L(boolean light) {
        f(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void K(boolean light) {
        f(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }
}
