package com.najva.sdk;

import android.view.View;
import expo.modules.securevideo.OfflineVideoLibraryActivity;

/** The downloads screen's status line, resume button and list. */
public final class LibraryRefresh implements Runnable {
    public final OfflineVideoLibraryActivity b;

    public LibraryRefresh(OfflineVideoLibraryActivity activity) {
        b = activity;
    }

    @Override
    public void run() {
        DownloadJob job = DownloadStore.r;
        boolean unfinished = false;
        for (Download entry : DownloadStore.a.n()) unfinished |= entry.u();
        b.statusView.setText(job == null ? ""
                : job.a.c + " — " + OfflineVideoLibraryActivity.formatPersianNumber(DownloadsAdapter.b(job.a)) + "٪");
        b.resumeButton.setVisibility(unfinished && job == null ? View.VISIBLE : View.GONE);
        b.adapter.notifyDataSetChanged();
    }
}
