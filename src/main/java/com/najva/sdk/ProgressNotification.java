package com.najva.sdk;

import android.app.NotificationManager;
import expo.modules.securevideo.VideoDownloadService;

/** Re-posts the service's notification with the entry's title and progress. */
public final class ProgressNotification implements Runnable {
    public final VideoDownloadService a;
    public final Download c;

    public ProgressNotification(VideoDownloadService service, Download entry) {
        a = service;
        c = entry;
    }

    @Override
    public void run() {
        if (a.running) {
            a.getSystemService(NotificationManager.class).notify(a.notificationId, a.buildNotification(c.title, c));
        }
    }
}
