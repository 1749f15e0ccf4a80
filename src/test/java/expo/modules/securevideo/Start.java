/*
 * Seeds the app's secure-video folder from a saved state file and the .fwv files beside it, then
 * plays out a '+'-separated script taken from the open property. A library or player step builds
 * that screen through its lifecycle, and any other step is a comma list of actions for the
 * download service. After each step, run advances the main looper in 100 ms ticks while also
 * sleeping in real time. It hands any startService intents to the single VideoDownloadService
 * controller, tears that controller down when the service stops itself, and records changes in
 * notifications. The service controller and startId are shared by command, run and the step loop,
 * so startId only grows over the whole session, and the state.json left behind is printed last.
 */
package expo.modules.securevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import keystore.AndroidKeyStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part under Robolectric, as the system would, and prints what a user
 * would see. mvn -q test -Dtest=Start -Dstate=FILE -Dopen=WHAT[+WHAT...] [-Dseconds=N] [-Dduration=MS]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from -Dseconds; each step then spends this many seconds of looper time, and about as
     * many of wall time.
     */
    final int seconds = Integer.getInteger("seconds", 5);
    /**
     * Null while no service exists; command creates it lazily, and a stop action or a service that
     * stopped itself sets it back to null.
     */
    ServiceController<VideoDownloadService> service;
    /**
     * Last start id handed out; command and restart pre-increment it, so ids run 1, 2, 3 across
     * all steps, while timeout reuses the latest one.
     */
    int startId;

    @Test
    public void start() throws Exception {
        // Must run before any screen or the service touches the key store, which Robolectric does
        // not provide.
        AndroidKeyStore.install();
        File folder = new File(app.getFilesDir(), "secure-video");
        folder.mkdirs();
        File state = new File(System.getProperty("state")).getAbsoluteFile();
        // The state file always lands as state.json, replacing one left from before.
        Files.copy(state.toPath(), new File(folder, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Only .fwv files beside the state file are copied; without REPLACE_EXISTING, Files.copy
        // throws if a file of that name is already in the folder.
        for (File file : state.getParentFile().listFiles((dir, name) -> name.endsWith(".fwv"))) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }
        Fixture.network(app, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        int duration = Integer.getInteger("duration", 60000);
        // Every MediaPlayer source reports this length in ms with no preparation delay, so the
        // player's duration follows -Dduration (default 60000).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        // Steps run in the order given, for example -Dopen=library+player:ID+service:ACTION,stop.
        for (String what : System.getProperty("open").split("\\+")) {
            if (what.equals("library")) {
                Activity screen = Robolectric.buildActivity(OfflineVideoLibraryActivity.class).setup().get();
                run("library", screen);
            } else if (what.startsWith("player:")) {
                // substring(7) drops the "player:" prefix, so player:v1 opens the video with id
                // v1.
                Intent intent = new Intent(app, OfflineVideoPlayerActivity.class).putExtra("videoId", what.substring(7));
                OfflineVideoPlayerActivity player = Robolectric.buildActivity(OfflineVideoPlayerActivity.class, intent).setup().get();
                // Robolectric gives the view no real surface, so the holder callbacks are called
                // by hand, with a 1280x720 size, before the step runs.
                player.surfaceCreated(player.surface.getHolder());
                player.surfaceChanged(player.surface.getHolder(), 0, 1280, 720);
                run(what, player);
                System.out.println("player: prepared=" + player.prepared + " playing=" + player.isPlaying()
                        + " position=" + player.getCurrentPosition() + " duration=" + player.getDuration()
                        + " watermark=" + player.watermark.text);
            } else {
                // The text after the first colon is the action list; with no colon, indexOf gives
                // -1, so substring(0) takes the whole step as the list.
                for (String action : what.substring(what.indexOf(':') + 1).split(",")) {
                    if (action.equals("stop")) {
                        // Destroys and forgets the service, so the next action builds a fresh one.
                        if (service != null) service.destroy();
                        service = null;
                    } else {
                        // restart and timeout need a service but no start intent, so command(null)
                        // only creates one if none exists yet.
                        command(action.matches("restart|timeout") ? null : new Intent(app, VideoDownloadService.class).setAction(action));
                    }
                    // Mimics a sticky restart: onStartCommand with a null intent and a new start
                    // id.
                    if (action.equals("restart")) service.get().onStartCommand(null, 0, ++startId);
                    // Delivers the latest start id with the dataSync foreground type.
                    if (action.equals("timeout")) service.get().onTimeout(startId, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    run("service " + action, null);
                }
            }
        }
        System.out.println("== state file\n" + new String(Files.readAllBytes(new File(folder, "state.json").toPath())));
    }

    void command(Intent intent) {
        // Built and created once; later intents reach the same service instance until it is
        // destroyed.
        if (service == null) service = Robolectric.buildService(VideoDownloadService.class, intent).create();
        // A null intent only creates the service without starting it, which restart and timeout
        // rely on.
        if (intent != null) service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Lets the main looper run, starting the services asked for and ending those that stopped themselves. */
    void run(String step, Activity screen) throws Exception {
        StringBuilder seen = new StringBuilder();
        String shown = "";
        // seconds*10 ticks of 100 ms each, so the default of 5 gives 50 ticks.
        for (int tick = 0; tick < seconds * 10; tick++) {
            // Runs everything due on the main looper within the next 100 ms of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time passes too, so threads outside the main looper, which idling does not
            // drive, also get to advance between ticks.
            Thread.sleep(100);
            // Only one started-service intent is taken per tick; any others wait for later ticks.
            Intent asked = shadowOf(app).getNextStartedService();
            if (asked != null) {
                seen.append("service started: ").append(asked.getAction()).append('\n');
                command(asked);
            }
            // Checked every tick so that a service that called stopSelf is destroyed, and the next
            // start builds a new one.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                seen.append("service stopped itself\n");
                service.destroy();
                service = null;
            }
            for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                Bundle extras = notification.extras;
                // One line per notification: title, text, then either indeterminate or
                // progress/max, for example "progress 3/10".
                String line = "notification: " + extras.get(Notification.EXTRA_TITLE) + " | " + extras.get(Notification.EXTRA_TEXT)
                        + " | progress " + (extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE) ? "indeterminate"
                        : extras.getInt(Notification.EXTRA_PROGRESS) + "/" + extras.getInt(Notification.EXTRA_PROGRESS_MAX)) + "\n";
                // A line is recorded only when it differs from the last one appended, so an
                // unchanged notification prints once per step rather than on every tick.
                if (!line.equals(shown)) seen.append(shown = line);
            }
        }
        System.out.print("== " + step + "\n" + seen);
        if (screen != null) {
            texts(screen.getWindow().getDecorView());
            if (screen instanceof OfflineVideoPlayerActivity) {
                OfflineVideoPlayerActivity player = (OfflineVideoPlayerActivity) screen;
                // The controller's texts print even when it is hidden, marked as such.
                System.out.println("controller" + (player.controls.isShowing() ? ":" : " (hidden):"));
                texts(player.controls);
            }
            System.out.println("finished: " + screen.isFinishing());
        }
        // ShadowToast keeps the latest toast across steps within the test, so one toast can print
        // after several steps.
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void texts(View view) {
        for (String text : Fixture.texts(view)) System.out.println("  " + text);
    }
}
