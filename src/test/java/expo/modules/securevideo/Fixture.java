/*
 * Holds what every test shares: a loopback HTTP server, the state file in the app's secure-video
 * folder, and a service controller built on the first command. The server serves a fixed random
 * video, an HLS playlist over its two halves, and 404 for anything else. setUp resets the download
 * store's static fields so nothing carries over between tests. tearDown releases any gate and
 * waits on the store's worker before stopping the server. Helpers write state, send actions, poll
 * the main looper until a condition holds, collect visible texts and decrypt a stored entry.
 */
package expo.modules.securevideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import com.najva.sdk.DeviceKey;
import com.najva.sdk.Download;
import com.najva.sdk.DownloadStore;
import com.najva.sdk.FwvReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import keystore.AndroidKeyStore;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A video server on loopback, the state file and the service, as the tests share them. */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixture {
    /**
     * 300,000 bytes filled from the fixed seed 7, so every run serves the same content, which the
     * segments split at 150,000.
     */
    static final byte[] VIDEO = new byte[300_000];
    static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\ns0.ts\n#EXTINF:2.5,\ns1.ts\n#EXT-X-ENDLIST\n";

    static {
        new Random(7).nextBytes(VIDEO);
    }

    final List<String> requests = new CopyOnWriteArrayList<>();
    volatile boolean ignoreRange;
    /**
     * While set, each response stops after its first 100,000 bytes until the latch counts down or
     * 10 seconds pass.
     */
    volatile CountDownLatch gate;
    HttpServer server;
    String base;
    Application app;
    File folder;
    ServiceController<VideoDownloadService> service;

    @Before
    public void setUp() throws IOException {
        AndroidKeyStore.install();
        DownloadStore.context = null;
        DownloadStore.job = null;
        DownloadStore.resumeQueued = false;
        // Each test starts with no context, no job, no queued resume and no listeners.
        DownloadStore.listeners.clear();
        app = RuntimeEnvironment.getApplication();
        folder = new File(app.getFilesDir(), "secure-video");
        folder.mkdirs();
        // Every media source is reported with a 10,000 ms duration and no preparation delay, the
        // duration the player tests expect back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // Port 0 lets the system pick a free port, which base then carries.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // A cached pool keeps a response held by the gate from blocking other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, a held response would wait out its 10-second timeout.
        if (gate != null) gate.countDown();
        // Waits up to 10 s for an empty task on the store's worker, the same barrier the tests
        // use, before the server goes away.
        DownloadStore.worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        server.stop(0);
    }

    /** Serves the video with ranges, the playlist and its two segments; behind a gate, the rest waits after 100 kB. */
    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + range);
        byte[] body = path.equals("/v.mp4") ? VIDEO : path.equals("/hls/index.m3u8") ? PLAYLIST.getBytes()
                : path.equals("/hls/s0.ts") ? Arrays.copyOf(VIDEO, 150_000)
                : path.equals("/hls/s1.ts") ? Arrays.copyOfRange(VIDEO, 150_000, VIDEO.length) : null;
        if (body == null) {
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // Only the digits of the Range header count: "bytes=100000-" gives 100000, answered as 206
        // with 200,000 bytes. With ignoreRange set, the full body goes out as 200.
        int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            // For example, from 0 on the video, 100,000 bytes are written and flushed, then the
            // remaining 200,000 after the gate.
            int first = Math.min(100_000, body.length - from);
            out.write(body, from, first);
            out.flush();
            if (gate != null) gate.await(10, TimeUnit.SECONDS);
            out.write(body, from + first, body.length - from - first);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    void state(boolean paused, String... downloads) throws IOException {
        // The state carries user u1, token t1 and a label that the player tests expect as the
        // watermark text.
        String state = "{\"userId\":\"u1\",\"token\":\"t1\",\"label\":\"Sara\",\"paused\":" + paused
                + ",\"downloads\":[" + String.join(",", downloads) + "]}";
        Files.write(new File(folder, "state.json").toPath(), state.getBytes(StandardCharsets.UTF_8));
    }

    String entry(String owner, String id, String type, String path) {
        return "{\"owner\":\"" + owner + "\",\"videoId\":\"" + id + "\",\"title\":\"Lesson " + id + "\",\"type\":\""
                + type + "\",\"url\":\"" + base + path + "\"}";
    }

    VideoDownloadService command(String action) {
        // The controller is built once and reused until a test sets it to null, so all commands
        // reach the same service instance.
        if (service == null) service = Robolectric.buildService(VideoDownloadService.class).create();
        service.withIntent(new Intent(app, VideoDownloadService.class).setAction(action)).startCommand(0, 1);
        return service.get();
    }

    boolean stopped() {
        return shadowOf(service.get()).isStoppedBySelf();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about 10 seconds, each running whatever is queued on the
        // main looper. The final assert fails the test if the condition never held.
        for (int tick = 0; tick < 500 && !condition.getAsBoolean(); tick++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts a user sees, list rows included. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, and empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // An AdapterView's rows are built from its adapter rather than read as children, so
            // rows count even when they are not laid out.
            for (int row = 0; row < adapter.getCount(); row++) texts.addAll(texts(adapter.getView(row, null, (ViewGroup) view)));
        } else if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) texts.addAll(texts(((ViewGroup) view).getChildAt(child)));
        }
        return texts;
    }

    static void network(Context context, int capability) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(capability);
        // The active network gets exactly this one capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    static Download find(String id) {
        for (Download entry : DownloadStore.all) {
            if (entry.videoId.equals(id)) return entry;
        }
        return null;
    }

    /** Downloads the entries through the service as "resume" starts it. */
    void download(String... downloads) throws Exception {
        state(false, downloads);
        resume();
    }

    void resume() throws Exception {
        command("resume");
        // Waits until the service stops itself, then drops it so the next command starts a new
        // one.
        until(this::stopped);
        service = null;
    }

    static byte[] plain(Download entry) throws Exception {
        // Decrypts the whole stored entry with the device key and the entry's iv and hex key; the
        // int cast requires the size to fit an array.
        try (FwvReader source = new FwvReader(DownloadStore.folder().file(entry), DeviceKey.get(), entry.ivBytes(), entry.size, Download.fromHex(entry.key))) {
            byte[] bytes = new byte[(int) entry.size];
            source.read(0, bytes, 0, bytes.length);
            return bytes;
        }
    }
}
