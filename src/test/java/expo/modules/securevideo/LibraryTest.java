/*
 * Drives the offline library screen over state files written by the fixture. It checks which
 * entries are listed, what each row shows and opens, when the resume button appears and what it
 * starts, and the one-time hint for old-format files. It also covers the automatic resume on
 * opening and the error view for an unreadable store. A started screen is checked to follow store
 * changes through its listener and to drop that listener on stop.
 */
package expo.modules.securevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import com.najva.sdk.DownloadJob;
import com.najva.sdk.DownloadStore;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LibraryTest extends Fixture {
    static final String HINT = "\u0628\u0631\u0627\u06cc \u067e\u062e\u0634";

    String done(String owner, String id) {
        // A finished entry with a file name, a finish time and 2,000,000 bytes.
        return entry(owner, id, "file", "/v.mp4").replace("}", ",\"file\":\"" + id + ".fwv\",\"finishedAt\":\"1\",\"size\":2000000}");
    }

    String part(String owner, String id) {
        // An unfinished, paused entry at 500 of 1000 bytes, which its row shows as 50 percent.
        return entry(owner, id, "file", "/v.mp4").replace("}", ",\"file\":\"" + id + ".fwv\",\"size\":1000,\"done\":500,\"status\":\"PAUSED\"}");
    }

    OfflineVideoLibraryActivity open() {
        return Robolectric.buildActivity(OfflineVideoLibraryActivity.class).setup().get();
    }

    static String row(OfflineVideoLibraryActivity screen, int position) {
        return String.join("|", texts(screen.adapter.getView(position, null, null)));
    }

    @Test
    public void listsTheSignedInUsersDownloadsOpensAFinishedOneAndGoesBack() throws Exception {
        state(true, done("u1", "v1"), part("u1", "v2"), done("u2", "v3"));
        OfflineVideoLibraryActivity screen = open();
        // The u2 entry is left out, so only the signed-in user's two rows are listed.
        assertEquals(2, screen.adapter.getCount());
        assertEquals("Lesson v1|دانلود شده · ۲ مگابایت", row(screen, 0));
        assertEquals("Lesson v2|۵۰٪ · متوقف شده", row(screen, 1));
        screen.adapter.getView(1, null, null).performClick();
        // Clicking the unfinished row opens nothing; only the finished one starts the player with
        // its videoId.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.adapter.getView(0, null, null).performClick();
        assertEquals("v1", shadowOf(screen).getNextStartedActivity().getStringExtra("videoId"));
        ((ViewGroup) ((ViewGroup) screen.statusView.getParent()).getChildAt(0)).getChildAt(1).performClick();
        // The click just before targets the second view in the first child of the status view's
        // parent, and it closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theResumeButtonShowsWhileDownloadsAreUnfinishedAndStartsTheService() throws Exception {
        state(true, part("u1", "v2"));
        OfflineVideoLibraryActivity screen = open();
        // An unfinished entry shows the button, and clicking it starts the service with the resume
        // action; with only finished entries the button is gone.
        assertEquals(View.VISIBLE, screen.resumeButton.getVisibility());
        screen.resumeButton.performClick();
        assertEquals("resume", shadowOf(app).getNextStartedService().getAction());
        DownloadStore.context = null;
        state(true, done("u1", "v1"));
        assertEquals(View.GONE, open().resumeButton.getVisibility());
    }

    @Test
    public void anOldFormatFileAddsTheHintOnce() throws Exception {
        state(true);
        // A file beginning FWV2 adds no hint. Two files beginning FWV1 add it exactly once, since
        // its first and last index match.
        Files.write(new File(folder, "new.fwv").toPath(), "FWV2....".getBytes());
        assertFalse(String.join("|", texts(open().getWindow().getDecorView())).contains(HINT));
        Files.write(new File(folder, "old1.fwv").toPath(), "FWV1....".getBytes());
        Files.write(new File(folder, "old2.fwv").toPath(), "FWV1....".getBytes());
        String screen = String.join("|", texts(open().getWindow().getDecorView()));
        assertEquals(screen.indexOf(HINT), screen.lastIndexOf(HINT));
        assertTrue(screen.contains(HINT));
    }

    @Test
    public void openingOnAValidatedNetworkResumesOnceUnlessPaused() throws Exception {
        // On a validated network with the store not paused, opening the screen starts one resume
        // and clears the entry's status. The worker barrier waits for that work before the checks.
        network(app, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        state(false, part("u1", "v2"));
        open();
        DownloadStore.worker.submit(() -> { }).get();
        assertEquals("resume", shadowOf(app).getNextStartedService().getAction());
        assertEquals("", find("v2").status);
        assertFalse(DownloadStore.resumeQueued);
        DownloadStore.context = null;
        state(true, part("u1", "v2"));
        open();
        DownloadStore.worker.submit(() -> { }).get();
        // A paused store, or a network with internet but not validated, starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        DownloadStore.context = null;
        network(app, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        state(false, part("u1", "v2"));
        open();
        DownloadStore.worker.submit(() -> { }).get();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aStartedScreenFollowsTheStoreUntilStopped() throws Exception {
        state(true, part("u1", "v2"));
        ActivityController<OfflineVideoLibraryActivity> controller = Robolectric.buildActivity(OfflineVideoLibraryActivity.class).setup();
        OfflineVideoLibraryActivity screen = controller.get();
        // A hand-made job for v2 at the current generation marks it as running. Saving with done
        // at 800 of 1000 must reach the started screen as 80 percent, with the resume button
        // hidden.
        DownloadStore.job = new DownloadJob(null, find("v2"), DownloadStore.generation);
        find("v2").done = 800;
        DownloadStore.save();
        until(() -> screen.statusView.getText().toString().equals("Lesson v2 — ۸۰٪"));
        assertEquals(View.GONE, screen.resumeButton.getVisibility());
        assertEquals("Lesson v2|۸۰٪ · در حال دانلود", row(screen, 0));
        controller.stop();
        assertFalse(DownloadStore.listeners.contains(screen.listener));
        DownloadStore.job = null;
    }

    @Test
    public void anUnreadableStoreShowsOnlyTheError() throws Exception {
        Files.write(new File(folder, "state.json").toPath(), "{".getBytes());
        OfflineVideoLibraryActivity screen = open();
        // With the state unreadable there is no adapter, and the only visible text is the error
        // message.
        assertNull(screen.adapter);
        assertEquals(List.of("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06cc\u0644\u200c\u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0634\u062f\u0647 \u0645\u0645\u06a9\u0646 \u0646\u0634\u062f."), texts(screen.getWindow().getDecorView()));
    }
}
