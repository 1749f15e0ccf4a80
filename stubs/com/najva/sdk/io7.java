// Stand-in for AndroidX ViewCompat: sets a view's window insets listener.
package com.najva.sdk;

import android.view.View;

public final class io7 {
    public static void c(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
