// Stand-in for AndroidX's insets controller for API 26+: adds the light navigation bar.
package com.najva.sdk;

import android.view.View;
import android.view.Window;

public class cw7 extends bw7 {
    public cw7(Window window, bm3 keyboard) {
        super(window, keyboard);
    }

    @Override
    public void K(boolean light) {
        // FLAG_TRANSLUCENT_NAVIGATION is not cleared, unlike AndroidX.
        f(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
