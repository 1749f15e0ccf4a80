/*
 * A ClickAction that, when run, finishes the activity it was given.
 */
package com.najva.sdk;

import android.app.Activity;

public final class CloseAction implements ClickAction {
    public final Activity activity;

    public CloseAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
