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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** One download: its entry, the service that runs it, its status ("" while running) and generation. */
public final class DownloadJob implements Runnable {
    public final Download a;
    public final VideoDownloadService b;
    public volatile String c = "";
    public final long d;

    public DownloadJob(VideoDownloadService service, Download entry, long generation) {
        a = entry;
        b = service;
        d = generation;
    }

    /** Still to go on: not paused, not stopped and no status given. */
    public boolean f() {
        return !DownloadStore.p && DownloadStore.l == d && c.isEmpty();
    }

    @Override
    public void run() {
        File file = new File(DownloadStore.k().p, a.b + ".fwv");
        try {
            SecretKey device = DeviceKey.S();
            if (StringsKt.isBlank(a.d)) {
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
                a.i = Download.x(iv);
                a.f = Download.x(FwvReader.x(device, iv, 0).doFinal(key));
                a.g = 0;
                a.k = 0;
                a.d = file.getName();
            }
            SecretKey key = FwvReader.y(device, a.d(), Download.x(a.f));
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                if (Intrinsics.areEqual(a.j, "hls")) {
                    hls(key, out);
                } else {
                    HttpURLConnection connection = get(a.h, a.g);
                    // A server that ignores the range sends the whole file: start over.
                    if (connection.getResponseCode() == 200) a.g = 0;
                    a.e = a.g + connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[65536];
                        for (int count; f() && (count = in.read(buffer)) > 0; ) write(key, out, buffer, count);
                    }
                    out.setLength(DownloadFolder.HEADER.length + a.g);
                }
            }
            if (f()) a.n = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            Log.w("SecureVideo", "download_failed=" + e.getClass().getSimpleName());
            c = "FAILED";
        }
    }

    /** The media playlist's segments go one after another into the .fwv, named by byte range in <videoId>.m3u8. */
    private void hls(SecretKey key, RandomAccessFile out) throws Exception {
        List<String> segments = new ArrayList<>();
        List<String> durations = new ArrayList<>();
        String header = "#EXTM3U\n#EXT-X-VERSION:4\n";
        String duration = "#EXTINF:0,";
        try (InputStream in = get(a.h, 0).getInputStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                if (line.startsWith("#EXT-X-TARGETDURATION")) header += line + "\n";
                if (line.startsWith("#EXTINF")) duration = line;
                if (!line.isEmpty() && !line.startsWith("#")) {
                    segments.add(new URL(new URL(a.h), line).toString());
                    durations.add(duration);
                }
            }
        }
        a.l = segments.size();
        File playlist = new File(DownloadStore.k().p, a.b + ".m3u8");
        try (FileWriter local = new FileWriter(playlist, a.k > 0)) {
            if (a.k == 0) local.write(header);
            while (a.k < a.l && f()) {
                byte[] data;
                try (InputStream in = get(segments.get(a.k), 0).getInputStream()) {
                    data = in.readAllBytes();
                }
                local.write(durations.get(a.k) + "\n#EXT-X-BYTERANGE:" + data.length + "@" + a.g + "\n" + a.d + "\n");
                local.flush();
                a.k++;
                write(key, out, data, data.length);
            }
            if (a.k == a.l) local.write("#EXT-X-ENDLIST\n");
        }
        a.e = a.g;
    }

    private HttpURLConnection get(String url, long from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + DownloadStore.m);
        if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
        int code = connection.getResponseCode();
        if (code != 200 && code != 206) throw new IOException("HTTP " + code);
        return connection;
    }

    /** Encrypts count bytes at the bytes done, then reports the progress. */
    private void write(SecretKey key, RandomAccessFile out, byte[] data, int count) throws Exception {
        FwvReader.x(key, a.d(), a.g).update(data, 0, count, data, 0);
        out.seek(DownloadFolder.HEADER.length + a.g);
        out.write(data, 0, count);
        a.g += count;
        b.postProgress(a);
        DownloadStore.o();
    }
}
