// Stand-in for AndroidX's insets controller for API 35+: as for API 30.
package com.najva.sdk;

import android.view.Window;

public final class ew7 extends dw7 {
    public ew7(Window window, bm3 keyboard) {
        super(window, keyboard);
    }
}
