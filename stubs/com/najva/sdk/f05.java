// Stand-in for an AndroidX window helper: sets the display cutout mode.
package com.najva.sdk;

import android.view.WindowManager;

public final class f05 {
    public static void x(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
