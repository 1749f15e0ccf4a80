/*
 * Handles both library buttons in one ClickAction, chosen by kind. Kind 0 finishes the library
 * activity, and kind 1 sends the download service an intent with the action "resume".
 */
package com.najva.sdk;

import android.content.Intent;
import expo.modules.securevideo.OfflineVideoLibraryActivity;
import expo.modules.securevideo.VideoDownloadService;

/** The downloads screen's buttons: 0 back, 1 resume the unfinished downloads. */
public final class LibraryAction implements ClickAction {
    public final OfflineVideoLibraryActivity activity;
    public final int kind;

    public LibraryAction(OfflineVideoLibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 or 1 does nothing.
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // If the service is already running, this only delivers another intent to it.
                activity.startService(new Intent(activity, VideoDownloadService.class).setAction("resume"));
                break;
        }
    }
}
