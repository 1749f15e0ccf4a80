package com.najva.sdk;

import expo.modules.securevideo.VideoDownloadService;

/** Shuts the service down when no download runs, after "prepare" or a run. */
public final class ShutdownCheck implements Runnable {
    public final VideoDownloadService a;

    public ShutdownCheck(VideoDownloadService service) {
        a = service;
    }

    @Override
    public void run() {
        if (!DownloadStore.INSTANCE.isRunning()) a.shutdown();
    }
}
