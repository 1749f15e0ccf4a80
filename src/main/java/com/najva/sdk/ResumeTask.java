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
        synchronized (DownloadStore.a) {
            if (a == DownloadStore.l && !DownloadStore.p) {
                for (Download entry : b) entry.m = "";
                DownloadStore.b.startService(new Intent(DownloadStore.b, VideoDownloadService.class).setAction("resume"));
            }
            DownloadStore.h = false;
        }
    }
}
