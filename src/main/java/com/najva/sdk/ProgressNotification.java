/*
 * Replaces the service's notification, under its notificationId, with one built from the entry's
 * title and progress.
 */
package com.najva.sdk;

import android.app.NotificationManager;
import expo.modules.securevideo.VideoDownloadService;

/** Re-posts the service's notification with the entry's title and progress. */
public final class ProgressNotification implements Runnable {
    public final VideoDownloadService service;
    public final Download entry;

    public ProgressNotification(VideoDownloadService service, Download entry) {
        this.service = service;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Skipped once running is false, so a post that arrives after that leaves the
        // notifications alone.
        if (service.running) {
            service.getSystemService(NotificationManager.class).notify(service.notificationId, service.buildNotification(entry.title, entry));
        }
    }
}
