/*
 * Holds every download and the signed-in session in static fields, saves them to state.json, and
 * runs unfinished entries one at a time on a single worker thread. load must run first, because
 * folder() and save use the context it keeps. start queues the user's unfinished entries and
 * chains DownloadJobs through next. That chain ends on a failure, a pause or a generation change,
 * and stop cancels a run by bumping generation and setting the live job's status. Every change
 * calls save, which rewrites the whole file and posts each StoreListener to the main thread.
 */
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
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/** The download store, kept in files/secure-video/state.json. */
public final class DownloadStore {
    public static final DownloadStore INSTANCE = new DownloadStore();
    public static Context context;
    /** The signed-in user's label, shown as the watermark. */
    public static String label = "";
    /**
     * Holds every user's entries; downloads() filters them by owner.
     */
    public static ArrayList<Download> all = new ArrayList<>();
    /**
     * A single thread, so at most one job runs at a time.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * ResumeTask clears this under the store's lock.
     */
    public static boolean resumeQueued;
    public static final CopyOnWriteArraySet<StoreListener> listeners = new CopyOnWriteArraySet<>();
    public static String userId = "";
    /**
     * Incremented by stop; each job and each ResumeTask keeps the value it began with, so any
     * change cancels them.
     */
    public static long generation;
    public static String token = "";
    public static boolean paused;
    /**
     * The running job, or null; volatile so threads reading it without the lock see changes
     * promptly.
     */
    public static volatile DownloadJob job;

    /** Keeps the app context and loads the state on the first call; a missing file is an empty store. */
    public synchronized void load(Context context) throws Exception {
        // Later calls return at once, so the state file is read only once per process.
        if (DownloadStore.context != null) return;
        // The application context is kept rather than the caller's, so this static field doesn't
        // hold an activity.
        Context app = context.getApplicationContext();
        File file = new File(new DownloadFolder(app).dir, "state.json");
        JSONObject state = file.exists()
                ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                : new JSONObject();
        ArrayList<Download> entries = new ArrayList<>();
        JSONArray list = state.optJSONArray("downloads");
        for (int index = 0; list != null && index < list.length(); index++) {
            entries.add(new Download(list.getJSONObject(index)));
        }
        userId = state.optString("userId");
        token = state.optString("token");
        label = state.optString("label");
        paused = state.optBoolean("paused");
        all = entries;
        // Set last, so a read or parse failure leaves context null and the next call tries again.
        DownloadStore.context = app;
    }

    /** The signed-in user's entries. */
    public synchronized ArrayList<Download> downloads() {
        ArrayList<Download> entries = new ArrayList<>();
        for (Download entry : all) {
            // Other owners' entries stay in all and come back when their id is in userId again.
            if (entry.owner.equals(userId)) entries.add(entry);
        }
        return entries;
    }

    /** The watermark text: the label for the signed-in user, else the id itself. */
    public synchronized String watermark(String id) {
        // A blank label falls back to the id, as does any id other than the current user's.
        return userId.equals(id) && !StringsKt.isBlank(label) ? label : id;
    }

    public synchronized void unpause() {
        paused = false;
        save();
    }

    public synchronized void stop(String status) {
        // Any status stops the run, but only PAUSED also keeps start from running again until
        // unpause.
        if (status.equals("PAUSED")) paused = true;
        // Makes goesOn false at once and stops next from chaining another job.
        generation++;
        // finish later copies this status into the entry.
        if (job != null) job.status = status;
        save();
    }

    public boolean isRunning() {
        return job != null;
    }

    public synchronized void checkResumable() {
        if (StringsKt.isBlank(userId) || StringsKt.isBlank(token)) throw new IllegalStateException("NOTHING_TO_RESUME");
    }

    /** Unless paused or running, downloads the user's unfinished entries one by one on the worker. */
    public synchronized void start(VideoDownloadService service) {
        // A second start while a job runs does nothing, and entries added since then are not part
        // of the running queue.
        if (job != null) return;
        List<Download> queue = new ArrayList<>();
        for (Download entry : downloads()) {
            if (entry.unfinished()) queue.add(entry);
        }
        // Whether or not there is work, the service gets a ShutdownCheck on its main handler once
        // the run is over.
        if (paused || queue.isEmpty()) {
            service.mainHandler.post(new ShutdownCheck(service));
            return;
        }
        // job is set under the lock before the worker starts, so a second start sees it at once.
        DownloadJob first = job = new DownloadJob(service, queue.remove(0), generation);
        worker.execute(() -> {
            // Each job runs, then next ends it and picks the following one under the store's lock.
            for (DownloadJob job = first; job != null; job = next(job, queue)) job.run();
            service.mainHandler.post(new ShutdownCheck(service));
        });
    }

    /** Ends a job; the next one, unless the run is to stop. */
    private synchronized DownloadJob next(DownloadJob done, List<Download> queue) {
        finish(done);
        // finish has already cleared job, so returning null leaves no job running.
        if (!done.status.isEmpty() || paused || generation != done.generation || queue.isEmpty()) return null;
        return job = new DownloadJob(done.service, queue.remove(0), generation);
    }

    public static void finish(DownloadJob done) {
        synchronized (INSTANCE) {
            // Copies the job's status into the entry, so a success clears an earlier FAILED.
            done.entry.status = done.status;
            // Clears job only if it still refers to this job.
            if (job == done) job = null;
            save();
        }
    }

    public static DownloadFolder folder() {
        // Needs load to have set context first.
        return new DownloadFolder(context);
    }

    /** Saves the state and posts every listener to the main thread. */
    public static void save() {
        // Uses the same monitor as the synchronized methods, so the list and fields are written in
        // a consistent state.
        synchronized (INSTANCE) {
            try {
                JSONArray list = new JSONArray();
                for (Download entry : all) list.put(entry.toJson());
                File folder = folder().dir;
                folder.mkdirs();
                String state = new JSONObject().put("userId", userId).put("token", token).put("label", label).put("paused", paused)
                        .put("downloads", list).toString();
                // The whole file is rewritten on every call, including once per download chunk.
                Files.write(new File(folder, "state.json").toPath(), state.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // A failed save is only logged, and the in-memory state stays ahead of the disk.
                Log.w("SecureVideo", "save_failed=" + e.getClass().getSimpleName());
            }
        }
        // Listeners are posted outside the lock, once each per save, and run later on the main
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        for (StoreListener listener : listeners) main.post(listener);
    }
}
