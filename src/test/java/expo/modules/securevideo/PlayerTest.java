/*
 * Drives the offline player against entries downloaded through the service: plain files through a
 * media player and HLS entries through a separate engine. Tests check playback, controls before
 * and after preparation, the moving watermark, release on destroy, failures that toast and finish,
 * and closing when the store's user changes. The main looper is advanced by hand, so timers such
 * as the watermark's fire only inside idleFor or until.
 */
package expo.modules.securevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import com.najva.sdk.Download;
import com.najva.sdk.DownloadStore;
import com.najva.sdk.FwvReader;
import com.najva.sdk.iz1;
import java.time.Duration;
import java.util.Arrays;
import javax.crypto.KeyGenerator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends Fixture {
    /**
     * The toast text expected for every failure to open or play.
     */
    static final String FAILED = "پخش این فایل ممکن نشد. فایل را دوباره دانلود کنید.";
    ActivityController<OfflineVideoPlayerActivity> controller;

    /** Opens the player as the system does, then creates its surface as the window would. */
    OfflineVideoPlayerActivity open(String videoId) {
        Intent intent = new Intent(app, OfflineVideoPlayerActivity.class).putExtra("videoId", videoId);
        OfflineVideoPlayerActivity player = (controller = Robolectric.buildActivity(OfflineVideoPlayerActivity.class, intent).setup()).get();
        player.surfaceCreated(player.surface.getHolder());
        return player;
    }

    OfflineVideoPlayerActivity play(String type, String path) throws Exception {
        download(entry("u1", "v1", type, path));
        OfflineVideoPlayerActivity player = open("v1");
        // Preparation finishes asynchronously, so the test polls for it.
        until(() -> player.prepared);
        return player;
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock forward, running every task posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsADownloadedFileDecryptedUnderAMovingWatermark() throws Exception {
        OfflineVideoPlayerActivity player = play("file", "/v.mp4");
        assertTrue(player.isPlaying());
        assertTrue(player.controls.isShowing());
        assertEquals("Sara", player.watermark.text);
        byte[] bytes = new byte[1000];
        // A read at 12,345 returns exactly those 1000 bytes of the video. Ten bytes before the end
        // it returns 10, and at the end it returns -1.
        assertEquals(1000, player.decryptedSource.read(12_345, bytes, 0, 1000));
        assertArrayEquals(Arrays.copyOfRange(VIDEO, 12_345, 13_345), bytes);
        assertEquals(10, player.decryptedSource.read(VIDEO.length - 10, bytes, 0, 1000));
        assertEquals(-1, player.decryptedSource.read(VIDEO.length, bytes, 0, 1000));
        float x = player.watermark.x;
        // The watermark moves every 4000 ms, so 5000 ms bring at least one new spot.
        idleFor(5000);
        assertNotEquals(x, player.watermark.x, 0);
        controller.pause();
        x = player.watermark.x;
        // After the activity pauses, 10,000 ms bring no move, so pausing ends the watermark loop.
        idleFor(10_000);
        assertEquals(x, player.watermark.x, 0);
        Download entry = find("v1");
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // A random 256-bit AES key in place of the device key reads different bytes, so decryption
        // depends on the device key.
        generator.init(256);
        try (FwvReader other = new FwvReader(DownloadStore.folder().file(entry), generator.generateKey(), entry.ivBytes(), entry.size, Download.fromHex(entry.key))) {
            other.read(12_345, bytes, 0, 1000);
            assertFalse(Arrays.equals(Arrays.copyOfRange(VIDEO, 12_345, 13_345), bytes));
        }
    }

    @Test
    public void theControlsWorkOnlyOncePrepared() throws Exception {
        download(entry("u1", "v1", "file", "/v.mp4"));
        OfflineVideoPlayerActivity player = open("v1");
        player.start();
        // Before preparation, start has no effect, and duration and position read 0.
        assertEquals(0, player.getDuration());
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        until(() -> player.prepared);
        // 10,000 ms is the duration the fixture's media info reports.
        assertEquals(10_000, player.getDuration());
        player.pause();
        assertFalse(player.isPlaying());
        player.seekTo(5000);
        // The seek gets 100 ms of main-looper time before the position is read.
        idleFor(100);
        assertEquals(5000, player.getCurrentPosition());
        player.start();
        assertTrue(player.isPlaying());
    }

    @Test
    public void closeFinishesAndDestroyReleasesThePlayerAndTheReader() throws Exception {
        OfflineVideoPlayerActivity player = play("file", "/v.mp4");
        FwvReader source = player.decryptedSource;
        ((ViewGroup) player.surface.getParent()).getChildAt(2).performClick();
        // The child at index 2 of the surface's parent closes the player. Destroy then drops the
        // media player and the reader and closes the reader's file channel.
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        assertNull(player.mediaPlayer);
        assertNull(player.decryptedSource);
        assertFalse(source.file.getChannel().isOpen());
    }

    @Test
    public void anUnknownIdOrAnUnreadableFileToastsAndFinishes() throws Exception {
        download(entry("u1", "v1", "file", "/v.mp4"));
        // An id the store lacks and an entry whose file was deleted both toast the failure text
        // and finish. The toast is reset in between so the second check sees a new one.
        assertTrue(open("v2").isFinishing());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        DownloadStore.folder().file(find("v1")).delete();
        assertTrue(open("v1").isFinishing());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayerClosesOnceItsOwnerIsSignedOut() throws Exception {
        OfflineVideoPlayerActivity player = play("file", "/v.mp4");
        DownloadStore.userId = "u2";
        // Saving the store with another user notifies the open player, which finishes.
        DownloadStore.save();
        until(player::isFinishing);
        DownloadStore.userId = "u1";
        OfflineVideoPlayerActivity second = open("v1");
        controller.pause();
        DownloadStore.userId = "u2";
        // The user changes while the activity is paused, without a save, so the check made on
        // resume is what closes the second player.
        controller.resume();
        assertTrue(second.isFinishing());
    }

    @Test
    public void playsADownloadedHlsEntryWhosePositionMovesOnlyWhilePlaying() throws Exception {
        OfflineVideoPlayerActivity player = play("hls", "/hls/index.m3u8");
        // 6500 ms is the sum of the two playlist entries, 4.0 and 2.5 seconds.
        assertEquals(6500, player.getDuration());
        assertTrue(player.isPlaying());
        assertTrue(player.controls.isShowing());
        player.pause();
        int position = player.getCurrentPosition();
        idleFor(1000);
        // While paused, the position stays fixed across a second of looper time.
        assertEquals(position, player.getCurrentPosition());
        player.seekTo(1000);
        // The position is read only once the engine's r0.e equals 3.
        until(() -> player.exoPlayer.r0.e == 3);
        assertEquals(1000, player.getCurrentPosition());
        long started = SystemClock.elapsedRealtime();
        player.start();
        idleFor(2000);
        // After start, the position grows from 1000 by the elapsed clock time. 10,000 ms more run
        // past the end, where it stops at 6500 and playback ends.
        assertEquals(1000 + SystemClock.elapsedRealtime() - started, player.getCurrentPosition());
        idleFor(10_000);
        assertEquals(6500, player.getCurrentPosition());
        assertFalse(player.isPlaying());
    }

    @Test
    public void theHlsSurfaceIsClearedAndTheEngineReleased() throws Exception {
        OfflineVideoPlayerActivity player = play("hls", "/hls/index.m3u8");
        iz1 engine = player.exoPlayer;
        player.surfaceDestroyed(player.surface.getHolder());
        // Destroying the surface clears the engine's f0 before the activity goes away.
        assertNull(engine.f0);
        controller.pause().stop().destroy();
        assertNull(player.exoPlayer);
        assertTrue(engine.o0);
        assertEquals(1, engine.r0.e);
        assertTrue(engine.A.d.isEmpty());
        // The checks read the engine's fields after release; join waits up to a second before z is
        // checked as no longer alive.
        engine.z.join(1000);
        assertFalse(engine.z.isAlive());
    }

    @Test
    public void anUnreadableHlsPlaylistToastsAndFinishes() throws Exception {
        download(entry("u1", "v1", "hls", "/hls/index.m3u8"));
        // Deleting the rewritten playlist makes the entry unplayable. The failure shows
        // asynchronously, hence until.
        new java.io.File(folder, "v1.m3u8").delete();
        OfflineVideoPlayerActivity player = open("v1");
        until(player::isFinishing);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }
}
