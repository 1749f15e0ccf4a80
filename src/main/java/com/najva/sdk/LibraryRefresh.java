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
        DownloadJob job = DownloadStore.job;
        boolean unfinished = false;
        for (Download entry : DownloadStore.INSTANCE.downloads()) unfinished |= entry.unfinished();
        b.statusView.setText(job == null ? ""
                : job.entry.title + " — " + OfflineVideoLibraryActivity.formatPersianNumber(DownloadsAdapter.b(job.entry)) + "٪");
        b.resumeButton.setVisibility(unfinished && job == null ? View.VISIBLE : View.GONE);
        b.adapter.notifyDataSetChanged();
    }
}
