package com.najva.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import expo.modules.securevideo.VideoDownloadService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/** The download store, kept in files/secure-video/state.json. */
public final class DownloadStore {
    public static final DownloadStore a = new DownloadStore();
    public static Context b;
    /** The signed-in user's label, shown as the watermark. */
    public static String c = "";
    public static ArrayList<Download> d = new ArrayList<>();
    public static final ExecutorService g = Executors.newSingleThreadExecutor();
    public static boolean h;
    public static final CopyOnWriteArraySet<StoreListener> i = new CopyOnWriteArraySet<>();
    public static String j = "";
    public static long l;
    public static String m = "";
    public static boolean p;
    public static volatile DownloadJob r;

    /** Keeps the app context and loads the state on the first call; a missing file is an empty store. */
    public synchronized void m(Context context) throws Exception {
        if (b != null) return;
        Context app = context.getApplicationContext();
        File file = new File(new DownloadFolder(app).p, "state.json");
        JSONObject state = file.exists()
                ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                : new JSONObject();
        ArrayList<Download> entries = new ArrayList<>();
        JSONArray list = state.optJSONArray("downloads");
        for (int index = 0; list != null && index < list.length(); index++) {
            entries.add(new Download(list.getJSONObject(index)));
        }
        j = state.optString("userId");
        m = state.optString("token");
        c = state.optString("label");
        p = state.optBoolean("paused");
        d = entries;
        b = app;
    }

    /** The signed-in user's entries. */
    public synchronized ArrayList<Download> n() {
        ArrayList<Download> entries = new ArrayList<>();
        for (Download entry : d) {
            if (Intrinsics.areEqual(entry.a, j)) entries.add(entry);
        }
        return entries;
    }

    /** The watermark text: the label for the signed-in user, else the id itself. */
    public synchronized String A(String id) {
        return Intrinsics.areEqual(id, j) && !StringsKt.isBlank(c) ? c : id;
    }

    public synchronized void u() {
        p = false;
        o();
    }

    public synchronized void r(String status) {
        if (status.equals("PAUSED")) p = true;
        l++;
        if (r != null) r.c = status;
        o();
    }

    public boolean l() {
        return r != null;
    }

    public synchronized void v() {
        if (StringsKt.isBlank(j) || StringsKt.isBlank(m)) throw new IllegalStateException("NOTHING_TO_RESUME");
    }

    /** Unless paused or running, downloads the user's unfinished entries one by one on the worker. */
    public synchronized void w(VideoDownloadService service) {
        if (r != null) return;
        List<Download> queue = new ArrayList<>();
        for (Download entry : n()) {
            if (entry.u()) queue.add(entry);
        }
        if (p || queue.isEmpty()) {
            service.mainHandler.post(new ShutdownCheck(service));
            return;
        }
        DownloadJob first = r = new DownloadJob(service, queue.remove(0), l);
        g.execute(() -> {
            for (DownloadJob job = first; job != null; job = x(job, queue)) job.run();
            service.mainHandler.post(new ShutdownCheck(service));
        });
    }

    /** Ends a job; the next one, unless the run is to stop. */
    private synchronized DownloadJob x(DownloadJob done, List<Download> queue) {
        e(done);
        if (!done.c.isEmpty() || p || l != done.d || queue.isEmpty()) return null;
        return r = new DownloadJob(done.b, queue.remove(0), l);
    }

    public static void e(DownloadJob job) {
        synchronized (a) {
            job.a.m = job.c;
            if (r == job) r = null;
            o();
        }
    }

    public static DownloadFolder k() {
        return new DownloadFolder(b);
    }

    /** Saves the state and posts every listener to the main thread. */
    public static void o() {
        synchronized (a) {
            try {
                JSONArray list = new JSONArray();
                for (Download entry : d) list.put(entry.o());
                File folder = k().p;
                folder.mkdirs();
                String state = new JSONObject().put("userId", j).put("token", m).put("label", c).put("paused", p)
                        .put("downloads", list).toString();
                Files.write(new File(folder, "state.json").toPath(), state.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.w("SecureVideo", "save_failed=" + e.getClass().getSimpleName());
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (StoreListener listener : i) main.post(listener);
    }
}
