// Stand-in for an AndroidX window helper: turns the system bars' contrast off.
package com.najva.sdk;

import android.view.Window;

public final class zq7 {
    public static void k(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void o(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
