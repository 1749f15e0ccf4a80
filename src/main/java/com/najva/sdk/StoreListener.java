package com.najva.sdk;

import android.app.Activity;
import expo.modules.securevideo.OfflineVideoLibraryActivity;
import expo.modules.securevideo.OfflineVideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** A store listener: 6 refreshes the downloads screen, 7 closes the player once its owner is signed out. */
public final class StoreListener implements Runnable {
    public final int a;
    public final Activity b;

    public StoreListener(int kind, Activity activity) {
        a = kind;
        b = activity;
    }

    @Override
    public void run() {
        switch (a) {
            case 6:
                new LibraryRefresh((OfflineVideoLibraryActivity) b).run();
                break;
            case 7:
                String owner = ((OfflineVideoPlayerActivity) b).currentVideoId;
                if (!StringsKt.isBlank(owner) && !Intrinsics.areEqual(owner, DownloadStore.userId)) b.finish();
                break;
        }
    }
}
