// Stand-in for AndroidX WindowCompat (shrunk name): whether the decor fits the system windows.
package com.najva.sdk;

import android.view.Window;

public final class pq4 {
    public static void t(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
