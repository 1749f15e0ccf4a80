/*
 * Passes a store change to one of two screens, chosen by the kind number given at construction;
 * any other kind does nothing.
 */
package com.najva.sdk;

import android.app.Activity;
import expo.modules.securevideo.OfflineVideoLibraryActivity;
import expo.modules.securevideo.OfflineVideoPlayerActivity;
import kotlin.text.StringsKt;

/** A store listener: 6 refreshes the downloads screen, 7 closes the player once its owner is signed out. */
public final class StoreListener implements Runnable {
    public final int kind;
    public final Activity activity;

    public StoreListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                // The cast requires kind 6 to be built with a library screen; any other activity
                // here would throw ClassCastException.
                new LibraryRefresh((OfflineVideoLibraryActivity) activity).run();
                break;
            case 7:
                String owner = ((OfflineVideoPlayerActivity) activity).currentVideoId;
                // A blank value keeps the player open, and any other value that differs from the
                // store's userId closes it, including when userId is null.
                if (!StringsKt.isBlank(owner) && !owner.equals(DownloadStore.userId)) activity.finish();
                break;
        }
    }
}
