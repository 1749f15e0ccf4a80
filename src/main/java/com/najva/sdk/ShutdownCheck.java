package com.najva.sdk;

import expo.modules.securevideo.VideoDownloadService;

/** Shuts the service down when no download runs (0: after "prepare", 1: after a run). */
public final class ShutdownCheck implements Runnable {
    public final VideoDownloadService a;
    public final int b;

    public ShutdownCheck(VideoDownloadService service, int kind) {
        a = service;
        b = kind;
    }

    @Override
    public void run() {
        if (!DownloadStore.a.l()) a.shutdown();
    }
}
