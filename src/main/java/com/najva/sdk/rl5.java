package com.najva.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The downloads notification channel and its builder. */
public final class rl5 {
    public static NotificationChannel d(String id) {
        return new NotificationChannel(id, "دانلودها", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder c(Context context, String id) {
        return new Notification.Builder(context, id);
    }
}
