/*
 * Brings the library screen up to date with the store: the running job's title and percent in the
 * status line, the resume button, and the list.
 */
package com.najva.sdk;

import android.view.View;
import expo.modules.securevideo.OfflineVideoLibraryActivity;

/** The downloads screen's status line, resume button and list. */
public final class LibraryRefresh implements Runnable {
    public final OfflineVideoLibraryActivity activity;

    public LibraryRefresh(OfflineVideoLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once into a local, because the worker can clear DownloadStore.job while this runs.
        DownloadJob job = DownloadStore.job;
        boolean unfinished = false;
        // Any unfinished entry sets the flag.
        for (Download entry : DownloadStore.INSTANCE.downloads()) unfinished |= entry.unfinished();
        activity.statusView.setText(job == null ? ""
                : job.entry.title + " — " + OfflineVideoLibraryActivity.formatPersianNumber(DownloadsAdapter.percent(job.entry)) + "٪");
        // The resume button shows only when there is unfinished work and no job is running.
        activity.resumeButton.setVisibility(unfinished && job == null ? View.VISIBLE : View.GONE);
        // The adapter reads the store again on notify, so the rows show the current entries.
        activity.adapter.notifyDataSetChanged();
    }
}
