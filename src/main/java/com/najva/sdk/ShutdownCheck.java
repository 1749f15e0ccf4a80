/*
 * Stops the download service when a run finds the store with no download running, so a service
 * that has nothing to do ends itself.
 */
package com.najva.sdk;

import expo.modules.securevideo.VideoDownloadService;

/** Shuts the service down when no download runs, after "prepare" or a run. */
public final class ShutdownCheck implements Runnable {
    public final VideoDownloadService service;

    public ShutdownCheck(VideoDownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!DownloadStore.INSTANCE.isRunning()) service.shutdown();
    }
}
