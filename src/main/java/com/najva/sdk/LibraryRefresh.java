package com.najva.sdk;

import android.view.View;
import expo.modules.securevideo.OfflineVideoLibraryActivity;

/** Case 19: the downloads screen's status line, resume button and list. */
public final class LibraryRefresh implements Runnable {
    public final int a;
    public final OfflineVideoLibraryActivity b;

    public LibraryRefresh(int kind, OfflineVideoLibraryActivity activity) {
        a = kind;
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
