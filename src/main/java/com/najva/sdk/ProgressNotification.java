package com.najva.sdk;

import android.app.NotificationManager;
import expo.modules.securevideo.VideoDownloadService;

/** Case 15: re-posts the service's notification with the entry's title and progress. */
public final class ProgressNotification implements Runnable {
    public final VideoDownloadService a;
    public final int b;
    public final Download c;

    public ProgressNotification(VideoDownloadService service, int kind, Download entry) {
        a = service;
        b = kind;
        c = entry;
    }

    @Override
    public void run() {
        if (a.running) {
            a.getSystemService(NotificationManager.class).notify(a.notificationId, a.buildNotification(c.c, c));
        }
    }
}
