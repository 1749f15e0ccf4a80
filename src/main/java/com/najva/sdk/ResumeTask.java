package com.najva.sdk;

import android.content.Intent;
import expo.modules.securevideo.VideoDownloadService;
import java.util.List;

/** Resumes the queued entries unless the run changed or the user paused since they were queued. */
public final class ResumeTask implements Runnable {
    public final long a;
    public final List<Download> b;

    public ResumeTask(long generation, List<Download> entries) {
        a = generation;
        b = entries;
    }

    @Override
    public void run() {
        synchronized (DownloadStore.INSTANCE) {
            if (a == DownloadStore.generation && !DownloadStore.paused) {
                for (Download entry : b) entry.status = "";
                DownloadStore.context.startService(new Intent(DownloadStore.context, VideoDownloadService.class).setAction("resume"));
            }
            DownloadStore.resumeQueued = false;
        }
    }
}
