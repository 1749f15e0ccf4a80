package com.najva.sdk;

import android.content.Intent;
import expo.modules.securevideo.OfflineVideoLibraryActivity;
import expo.modules.securevideo.VideoDownloadService;

/** The downloads screen's buttons: 0 back, 1 resume the unfinished downloads. */
public final class LibraryAction implements ClickAction {
    public final OfflineVideoLibraryActivity a;
    public final int b;

    public LibraryAction(OfflineVideoLibraryActivity activity, int kind) {
        a = activity;
        b = kind;
    }

    @Override
    public void a() {
        switch (b) {
            case 0:
                a.finish();
                break;
            case 1:
                a.startService(new Intent(a, VideoDownloadService.class).setAction("resume"));
                break;
        }
    }
}
