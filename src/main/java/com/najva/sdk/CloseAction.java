package com.najva.sdk;

import android.app.Activity;

/** Case 8: closes the screen. */
public final class CloseAction implements ClickAction {
    public final int a;
    public final Activity b;

    public CloseAction(int kind, Activity activity) {
        a = kind;
        b = activity;
    }

    @Override
    public void a() {
        b.finish();
    }
}
