/*
 * Runs downloads as a foreground service that keeps one ongoing notification while the shared
 * DownloadStore does the work. onCreate creates the channel and goes foreground before loading the
 * store. onStartCommand maps intent actions to store calls, and onTimeout and onDestroy end the
 * work when the system stops the service. Once shutdown or onDestroy clears the running flag,
 * later start commands do nothing.
 */
package expo.modules.securevideo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.najva.sdk.Download;
import com.najva.sdk.DownloadJob;
import com.najva.sdk.DownloadStore;
import com.najva.sdk.ProgressNotification;
import com.najva.sdk.ShutdownCheck;

public final class VideoDownloadService extends Service {
    public final String channelId = "secure-video-downloads";
    public final int notificationId = 7_291;
    /**
     * Volatile so that a shutdown called from another thread is seen by the next onStartCommand.
     * It starts true and is only ever set to false.
     */
    public volatile boolean running = true;
    /**
     * Tied to the main looper, so delayed shutdown checks and progress updates run on the main
     * thread whichever thread posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, "دانلودها", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = buildNotification("در حال آماده\u200cسازی دانلود…", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(notificationId, notification);
        }
        // The store loads only after startForeground, so if the load throws, the service that is
        // already in the foreground is still stopped through shutdown.
        try {
            DownloadStore.INSTANCE.load(this);
        } catch (Exception exception) {
            shutdown();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After shutdown, further starts are ignored and the system is asked not to recreate the
        // service.
        if (!running) return START_NOT_STICKY;
        // The system passes a null intent when it restarts a START_STICKY service, so the store is
        // first checked for resumable work. If that check throws, the service shuts down.
        if (intent == null) {
            try {
                DownloadStore.INSTANCE.checkResumable();
            } catch (Exception exception) {
                shutdown();
                return START_NOT_STICKY;
            }
        }
        String action = intent == null ? null : intent.getAction();
        // A null intent and any unknown action fall through to the plain start below.
        if (action != null) {
            switch (action) {
                case "pause":
                    DownloadStore.INSTANCE.stop("PAUSED");
                    // If pausing leaves nothing running, a ShutdownCheck is posted to run one
                    // second later.
                    if (!DownloadStore.INSTANCE.isRunning()) {
                        mainHandler.postDelayed(new ShutdownCheck(this), 1000L);
                    }
                    return START_STICKY;
                case "resume":
                    DownloadStore.INSTANCE.unpause();
                    DownloadStore.INSTANCE.start(this);
                    return START_STICKY;
                case "prepare":
                    // Prepare starts no download; it only posts a ShutdownCheck for sixty seconds
                    // later.
                    mainHandler.postDelayed(new ShutdownCheck(this), 60_000L);
                    return START_STICKY;
            }
        }
        DownloadStore.INSTANCE.start(this);
        return START_STICKY;
    }

    @Override
    public void onTimeout(int startId, int foregroundServiceType) {
        // The running job is stopped with its own status before the service shuts down.
        DownloadStore.INSTANCE.stop("SERVICE_TIME_LIMIT");
        shutdown();
    }

    @Override
    public void onDestroy() {
        running = false;
        // Mark the current download as stopped only if it belongs to this service and has no status yet
        DownloadJob current = DownloadStore.job;
        if (current != null && current.service == this && current.status.length() == 0) {
            current.status = "SERVICE_STOPPED";
            DownloadStore.finish(current);
        }
        // Drops pending shutdown checks and progress posts so that none of them runs against a
        // destroyed service.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void shutdown() {
        running = false;
        // Removes the notification together with the foreground state, then stopSelf ends the
        // service.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public final Notification buildNotification(String text, Download record) {
        Intent openIntent = new Intent(this, OfflineVideoLibraryActivity.class);
        PendingIntent openPending = PendingIntent.getActivity(
                this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The pause button sends a start command back to this service, where the pause case
        // handles it.
        Intent pauseIntent = new Intent(this, VideoDownloadService.class).setAction("pause");
        PendingIntent pausePending = PendingIntent.getService(
                this, 1, pauseIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, channelId)
                : new Notification.Builder(this);
        builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("آکادمی نمونه")
                .setContentText(text)
                .setContentIntent(openPending)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(new Notification.Action.Builder(
                        null, "توقف دانلود", pausePending
                ).build());
        if (record != null && record.segmentCount > 0) {
            // Integer percentage of the segments, rounded down: 3 of 8 gives 37. This branch takes
            // precedence over the byte-based one whenever segmentCount is positive.
            builder.setProgress(100, (record.segments * 100) / record.segmentCount, false);
        } else if (record != null && record.size > 0L) {
            // The multiply stays in long before the cast, so large totals keep precision: done =
            // 5,000,000 and size = 20,000,000 give 25.
            builder.setProgress(100, (int) ((record.done * 100) / record.size), false);
        } else {
            // With no record, or with neither a segment count nor a size, the progress bar is
            // indeterminate.
            builder.setProgress(0, 0, true);
        }
        return builder.build();
    }

    public final void postProgress(Download record) {
        // Can be called from any thread, because the update is handed to the main looper.
        mainHandler.post(new ProgressNotification(this, record));
    }
}
