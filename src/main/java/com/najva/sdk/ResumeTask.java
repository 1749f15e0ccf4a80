/*
 * Runs a queued resume: it keeps the store's generation and the entries to retry. When it runs, it
 * clears their status and starts the service with "resume", but only if nothing stopped or paused
 * the store in the meantime.
 */
package com.najva.sdk;

import android.content.Intent;
import expo.modules.securevideo.VideoDownloadService;
import java.util.List;

/** Resumes the queued entries unless the run changed or the user paused since they were queued. */
public final class ResumeTask implements Runnable {
    public final long generation;
    public final List<Download> entries;

    public ResumeTask(long generation, List<Download> entries) {
        this.generation = generation;
        this.entries = entries;
    }

    @Override
    public void run() {
        // Holds the store's lock, so generation and paused can't change between the check and the
        // status reset.
        synchronized (DownloadStore.INSTANCE) {
            if (generation == DownloadStore.generation && !DownloadStore.paused) {
                // Clearing status removes FAILED, so the list shows these entries as waiting
                // again.
                for (Download entry : entries) entry.status = "";
                DownloadStore.context.startService(new Intent(DownloadStore.context, VideoDownloadService.class).setAction("resume"));
            }
            // Cleared whether or not the resume happened, so another resume can be queued.
            DownloadStore.resumeQueued = false;
        }
    }
}
