package com.najva.sdk;

import android.app.Activity;

/** Closes the screen. */
public final class CloseAction implements ClickAction {
    public final Activity b;

    public CloseAction(Activity activity) {
        b = activity;
    }

    @Override
    public void a() {
        b.finish();
    }
}
