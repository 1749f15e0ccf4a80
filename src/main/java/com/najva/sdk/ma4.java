package com.najva.sdk;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Enters the foreground as a data-sync service. */
public final class ma4 {
    public static void y(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
