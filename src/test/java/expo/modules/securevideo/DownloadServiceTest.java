/*
 * Runs the download service end to end against the fixture's loopback server: plain and HLS
 * downloads, pause and resume by byte range, the idle stop after "prepare", restarts, timeouts,
 * failures and notification progress. Most tests write a state file, send an action and wait until
 * the service stops itself. They then check the stored entries and decrypt the written file. Where
 * a download must be caught midway, the gate holds the server after its first 100 kB until the
 * test releases it.
 */
package expo.modules.securevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import com.najva.sdk.Download;
import com.najva.sdk.DownloadFolder;
import com.najva.sdk.DownloadStore;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadServiceTest extends Fixture {
    @Test
    public void resumeDownloadsAFileEncryptedWithTheToken() throws Exception {
        download(entry("u1", "v1", "file", "/v.mp4"));
        Download entry = find("v1");
        assertFalse(entry.finishedAt.isEmpty());
        assertEquals("v1.fwv", entry.file);
        assertTrue(DownloadFolder.isCurrent(DownloadStore.folder().file(entry)));
        assertArrayEquals(VIDEO, plain(entry));
        // Each log line holds the path, the Authorization header and the Range header: the state's
        // token goes out as a bearer token, and a fresh download asks for no range.
        assertEquals("/v.mp4 Bearer t1 null", requests.get(0));
        assertTrue(new String(Files.readAllBytes(new File(folder, "state.json").toPath())).contains("\"finishedAt\":\"1"));
    }

    @Test
    public void resumeDownloadsAnHlsPlaylistIntoOneFileByByteRange() throws Exception {
        download(entry("u1", "v2", "hls", "/hls/index.m3u8"));
        Download entry = find("v2");
        assertEquals(2, entry.segments);
        assertEquals(2, entry.segmentCount);
        assertArrayEquals(VIDEO, plain(entry));
        String playlist = new String(Files.readAllBytes(new File(folder, "v2.m3u8").toPath()));
        // Both segments sit back to back in v2.fwv: 150,000 bytes at offset 0, then 150,000 at
        // offset 150,000, which together make the 300,000-byte video. Version 4 is the playlist
        // version that allows EXT-X-BYTERANGE.
        assertEquals("#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\n#EXT-X-BYTERANGE:150000@0\nv2.fwv\n"
                + "#EXTINF:2.5,\n#EXT-X-BYTERANGE:150000@150000\nv2.fwv\n#EXT-X-ENDLIST\n", playlist);
    }

    /** Starts a file download and pauses it once part is done. */
    Download pausedPartWay() throws Exception {
        gate = new CountDownLatch(1);
        state(false, entry("u1", "v1", "file", "/v.mp4"));
        command("resume");
        // Because the gate holds the server after 100 kB, done is above zero and below the full
        // length when pause is sent.
        until(() -> DownloadStore.INSTANCE.isRunning() && DownloadStore.job.entry.done > 0);
        command("pause");
        assertTrue(DownloadStore.paused);
        gate.countDown();
        until(this::stopped);
        // Dropping the controller makes the next command build a new service.
        service = null;
        gate = null;
        Download entry = find("v1");
        assertEquals("PAUSED", entry.status);
        assertTrue(entry.done > 0 && entry.done < VIDEO.length);
        return entry;
    }

    @Test
    public void pauseStopsTheDownloadAndResumeGoesOnFromTheBytesDone() throws Exception {
        long done = pausedPartWay().done;
        resume();
        assertFalse(DownloadStore.paused);
        // The second request asks for the bytes from where the pause left off; for example,
        // bytes=100000- if 100,000 bytes were written.
        assertEquals("/v.mp4 Bearer t1 bytes=" + done + "-", requests.get(1));
        assertArrayEquals(VIDEO, plain(find("v1")));
    }

    @Test
    public void aServerThatIgnoresTheRangeMakesTheDownloadStartOver() throws Exception {
        pausedPartWay();
        ignoreRange = true;
        resume();
        // With the range ignored, the server answers 200 with the whole body. done then ends at
        // exactly 300,000 rather than past it, so the file was written again from the start.
        assertEquals(VIDEO.length, find("v1").done);
        assertArrayEquals(VIDEO, plain(find("v1")));
    }

    @Test
    public void prepareStopsAfterAMinuteWithNothingStarted() throws Exception {
        command("prepare");
        // The stop falls between 59 and 61 seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(stopped());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(stopped());
    }

    @Test
    public void restartResumesWithAUserAndTokenAndStopsWithout() throws Exception {
        Files.write(new File(folder, "state.json").toPath(), "{\"userId\":\"u1\",\"downloads\":[]}".getBytes());
        service = Robolectric.buildService(VideoDownloadService.class).create();
        // A null intent stands for a restart by the system. With no token and no downloads, the
        // service answers START_NOT_STICKY and stops at once.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 1));
        assertTrue(stopped());
        DownloadStore.context = null;
        service = null;
        state(false, entry("u1", "v1", "file", "/v.mp4"));
        service = Robolectric.buildService(VideoDownloadService.class).create();
        // With a user, a token and a pending download, the restart answers START_STICKY and
        // completes the download.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        until(this::stopped);
        assertArrayEquals(VIDEO, plain(find("v1")));
    }

    @Test
    public void timeoutAndDestroyStopTheRunningDownloadWithTheirStatus() throws Exception {
        gate = new CountDownLatch(1);
        state(false, entry("u1", "v1", "file", "/v.mp4"), entry("u1", "v2", "file", "/v.mp4"));
        command("resume");
        until(() -> DownloadStore.INSTANCE.isRunning() && DownloadStore.job.entry.done > 0);
        // onTimeout stops the service while v1 is still held by the gate, so the status v1 ends
        // with comes from the timeout.
        service.get().onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertTrue(stopped());
        gate.countDown();
        until(() -> !DownloadStore.INSTANCE.isRunning());
        assertEquals("SERVICE_TIME_LIMIT", find("v1").status);
        // v2 never started, so it has no file name.
        assertTrue(find("v2").file.isEmpty());
        DownloadStore.context = null;
        service = null;
        gate = new CountDownLatch(1);
        state(false, entry("u1", "v3", "file", "/v.mp4"));
        command("resume");
        until(() -> DownloadStore.INSTANCE.isRunning() && DownloadStore.job.entry.done > 0);
        // The checks run right after destroy returns: the running download already carries
        // SERVICE_STOPPED and the store reports nothing running.
        service.destroy();
        assertEquals("SERVICE_STOPPED", find("v3").status);
        assertFalse(DownloadStore.INSTANCE.isRunning());
    }

    @Test
    public void aFailedDownloadOrAnUnreadableStateStopsTheService() throws Exception {
        // The server answers 404 for this path, so the entry fails and gets no finish time.
        download(entry("u1", "v1", "file", "/missing.mp4"));
        assertEquals("FAILED", find("v1").status);
        assertTrue(find("v1").finishedAt.isEmpty());
        DownloadStore.context = null;
        // A lone brace is not valid JSON, and resume then stops the service.
        Files.write(new File(folder, "state.json").toPath(), "{".getBytes());
        command("resume");
        assertTrue(stopped());
    }

    @Test
    public void theNotificationShowsSegmentsBeforeBytesAndElseAnIndeterminateBar() throws Exception {
        VideoDownloadService downloads = command("prepare");
        Download entry = new Download(new JSONObject("{\"segments\":3,\"segmentCount\":8,\"done\":5000000,\"size\":20000000}"));
        // With segments known, progress is segments over count: 3 of 8 is 37.5 percent, truncated
        // to 37.
        assertEquals(37, downloads.buildNotification("", entry).extras.getInt(Notification.EXTRA_PROGRESS));
        entry.segmentCount = 0;
        // With no segment count, progress falls back to bytes: 5,000,000 of 20,000,000 is 25.
        assertEquals(25, downloads.buildNotification("", entry).extras.getInt(Notification.EXTRA_PROGRESS));
        entry.size = 0;
        // Without a size, or with no entry at all, the bar is indeterminate.
        assertTrue(downloads.buildNotification("", entry).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertTrue(downloads.buildNotification("", null).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
    }
}
