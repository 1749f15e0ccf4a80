package com.najva.sdk;

import android.content.Intent;
import expo.modules.securevideo.VideoDownloadService;
import java.util.List;

/** Resumes the queued entries unless the run changed or the user paused since they were queued. */
public final class fn7 implements Runnable {
    public final long a;
    public final List<wn7> b;

    public fn7(long generation, List<wn7> entries) {
        a = generation;
        b = entries;
    }

    @Override
    public void run() {
        synchronized (in7.a) {
            if (a == in7.l && !in7.p) {
                for (wn7 entry : b) entry.m = "";
                in7.b.startService(new Intent(in7.b, VideoDownloadService.class).setAction("resume"));
            }
            in7.h = false;
        }
    }
}
