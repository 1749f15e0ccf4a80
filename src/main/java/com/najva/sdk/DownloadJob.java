/*
 * Runs one entry's download on the store's worker thread. It encrypts the content with a
 * per-download AES key into <videoId>.fwv, after a four-byte header. A plain file comes in one
 * ranged GET; an HLS playlist's segments come one by one and are indexed in a local playlist.
 * Every chunk goes through write, which advances entry.done and saves the store, so an interrupted
 * job resumes from there. The job stops when the store pauses, changes generation or sets status,
 * and a failure sets status to FAILED, which DownloadStore.finish copies into the entry.
 */
package com.najva.sdk;

import android.util.Log;
import expo.modules.securevideo.VideoDownloadService;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.SecretKey;
import kotlin.text.StringsKt;

/** One download: its entry, the service that runs it, its status ("" while running) and generation. */
public final class DownloadJob implements Runnable {
    public final Download entry;
    public final VideoDownloadService service;
    /**
     * Volatile because DownloadStore.stop writes it from another thread while run polls it through
     * goesOn.
     */
    public volatile String status = "";
    /**
     * The store's generation when the job was made; stop increments the store's counter, so a
     * mismatch means the job was cancelled.
     */
    public final long generation;

    public DownloadJob(VideoDownloadService service, Download entry, long generation) {
        this.entry = entry;
        this.service = service;
        this.generation = generation;
    }

    /** Still to go on: not paused, not stopped and no status given. */
    public boolean goesOn() {
        // Checked before every buffer read and every segment, so a pause or stop takes effect
        // within one chunk.
        return !DownloadStore.paused && DownloadStore.generation == generation && status.isEmpty();
    }

    @Override
    public void run() {
        // The name depends only on videoId, so a resumed job writes to the same file it started.
        File file = new File(DownloadStore.folder().dir, entry.videoId + ".fwv");
        try {
            SecretKey device = DeviceKey.get();
            // A blank file name means no earlier run got this far: make a fresh key and iv,
            // truncate the file to just the header, and reset the progress.
            if (StringsKt.isBlank(entry.file)) {
                SecureRandom random = new SecureRandom();
                byte[] key = new byte[32];
                byte[] iv = new byte[16];
                random.nextBytes(key);
                random.nextBytes(iv);
                file.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(0);
                    out.write(DownloadFolder.HEADER);
                }
                entry.iv = Download.toHex(iv);
                // The content key is stored only in wrapped form: it is encrypted with the device
                // key in CTR starting at counter iv, then turned into hex.
                entry.key = Download.toHex(FwvReader.cipher(device, iv, 0).doFinal(key));
                entry.done = 0;
                entry.segments = 0;
                entry.file = file.getName();
            }
            // The key is unwrapped here on a fresh run and on a resumed run alike.
            SecretKey key = FwvReader.unwrap(device, entry.ivBytes(), Download.fromHex(entry.key));
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Any type other than "hls" is fetched as one file.
                if (entry.type.equals("hls")) {
                    hls(key, out);
                } else {
                    // Asks for the bytes from entry.done onward; when done is 0, no Range header
                    // is sent.
                    HttpURLConnection connection = get(entry.url, entry.done);
                    // A server that ignores the range sends the whole file: start over.
                    if (connection.getResponseCode() == 200) entry.done = 0;
                    // Content-Length is the part still to come, so with 1000 bytes done and 4000
                    // left, size becomes 5000.
                    entry.size = entry.done + connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[65536];
                        // The loop ends when read returns 0 or -1, or when goesOn turns false.
                        for (int count; goesOn() && (count = in.read(buffer)) > 0; ) write(key, out, buffer, count);
                    }
                    // Cuts off anything past the bytes written, such as the tail of a longer
                    // earlier attempt after a 200 restarted from zero.
                    out.setLength(DownloadFolder.HEADER.length + entry.done);
                }
            }
            // Only a run that wasn't paused, stopped or failed gets a finish time, and only that
            // makes unfinished() false.
            if (goesOn()) entry.finishedAt = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            // Only the exception's class name is logged.
            Log.w("SecureVideo", "download_failed=" + e.getClass().getSimpleName());
            // A non-empty status also makes DownloadStore.next end the queue.
            status = "FAILED";
        }
    }

    /** The media playlist's segments go one after another into the .fwv, named by byte range in <videoId>.m3u8. */
    private void hls(SecretKey key, RandomAccessFile out) throws Exception {
        List<String> segments = new ArrayList<>();
        List<String> durations = new ArrayList<>();
        // The local playlist's header; the source's target-duration line is appended to it when
        // one is found.
        String header = "#EXTM3U\n#EXT-X-VERSION:4\n";
        // Used for a segment that has no #EXTINF line before it.
        String duration = "#EXTINF:0,";
        try (InputStream in = get(entry.url, 0).getInputStream()) {
            // Every non-blank line that isn't a comment is a segment URI, resolved against the
            // playlist URL so relative names work; each segment takes the latest #EXTINF seen.
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (line.startsWith("#EXT-X-TARGETDURATION")) header += line + "\n";
                if (line.startsWith("#EXTINF")) duration = line;
                if (!line.isEmpty() && !line.startsWith("#")) {
                    segments.add(new URL(new URL(entry.url), line).toString());
                    durations.add(duration);
                }
            }
        }
        // The playlist is fetched again on every run, so segmentCount follows the server's current
        // copy.
        entry.segmentCount = segments.size();
        File playlist = new File(DownloadStore.folder().dir, entry.videoId + ".m3u8");
        // On resume (segments > 0) the local playlist is appended to; a fresh start overwrites it
        // and writes the header.
        try (FileWriter local = new FileWriter(playlist, entry.segments > 0)) {
            if (entry.segments == 0) local.write(header);
            while (entry.segments < entry.segmentCount && goesOn()) {
                byte[] data;
                // A whole segment is held in memory before it is encrypted and written.
                try (InputStream in = get(segments.get(entry.segments), 0).getInputStream()) {
                    data = in.readAllBytes();
                }
                // The offset is entry.done, counted from the content start as FwvReader reads it,
                // so a 500-byte segment after 1200 bytes done gives #EXT-X-BYTERANGE:500@1200.
                local.write(durations.get(entry.segments) + "\n#EXT-X-BYTERANGE:" + data.length + "@" + entry.done + "\n" + entry.file + "\n");
                local.flush();
                entry.segments++;
                write(key, out, data, data.length);
            }
            // ENDLIST is written only when every segment has arrived; a paused run leaves the
            // playlist open for the next append.
            if (entry.segments == entry.segmentCount) local.write("#EXT-X-ENDLIST\n");
        }
        // For HLS, size is the number of bytes actually written, known only at the end.
        entry.size = entry.done;
    }

    private HttpURLConnection get(String url, long from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + DownloadStore.token);
        // Only a positive offset sends Range, so 0 asks for the whole resource.
        if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
        // getResponseCode sends the request, so callers receive a connection that has already been
        // answered.
        int code = connection.getResponseCode();
        // Any other status code becomes an IOException, which fails the job.
        if (code != 200 && code != 206) throw new IOException("HTTP " + code);
        return connection;
    }

    /** Encrypts count bytes at the bytes done, then reports the progress. */
    private void write(SecretKey key, RandomAccessFile out, byte[] data, int count) throws Exception {
        // Encrypts in place in the caller's buffer, with the cipher set to entry.done so each
        // chunk continues the single CTR stream.
        FwvReader.cipher(key, entry.ivBytes(), entry.done).update(data, 0, count, data, 0);
        // Content byte n sits at file offset 4 + n, after the header.
        out.seek(DownloadFolder.HEADER.length + entry.done);
        out.write(data, 0, count);
        entry.done += count;
        // Progress is posted and the full state is saved on every chunk: up to 64 KiB for a plain
        // file, or a whole segment for HLS.
        service.postProgress(entry);
        DownloadStore.save();
    }
}
