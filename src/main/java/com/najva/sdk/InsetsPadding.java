/*
 * Pads the view by a fixed 20 dp on the sides and 12 dp at the top and bottom, each plus the
 * system window inset on that edge.
 */
package com.najva.sdk;

import android.view.View;
import android.view.WindowInsets;
import expo.modules.securevideo.OfflineVideoLibraryActivity;

/** Pads the downloads screen's root by the system bars. */
public final class InsetsPadding implements View.OnApplyWindowInsetsListener {
    public final OfflineVideoLibraryActivity activity;

    public InsetsPadding(OfflineVideoLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int side = activity.dpToPx(20);
        int end = activity.dpToPx(12);
        // Padding is set from the base amounts each time, not added to, so repeated inset passes
        // don't pile up; if dpToPx(12) is 36 and the top inset is 24, the top padding is 60.
        view.setPadding(side + insets.getSystemWindowInsetLeft(), end + insets.getSystemWindowInsetTop(),
                side + insets.getSystemWindowInsetRight(), end + insets.getSystemWindowInsetBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
