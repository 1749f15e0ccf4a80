/*
 * Holds one download's record as read from and written back to the state JSON, with hex helpers
 * for its iv and wrapped key. The constructor and toJson use the same keys, so an entry survives a
 * save and reload. DownloadJob fills in the fields as it works, and unfinished() decides whether
 * DownloadStore queues the entry.
 */
package com.najva.sdk;

import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

/** One download of the state file; missing keys read as "" or 0. */
public final class Download {
    /**
     * key is the content key wrapped by the device key, and iv is its counter start, both as hex;
     * file stays blank until a job first runs; status takes the job's status when the job ends.
     */
    public String owner, videoId, title, file, key, url, iv, type, status, finishedAt;
    /**
     * done counts the content bytes written, not counting the header.
     */
    public long size, done;
    /**
     * These count HLS segments written and listed; both stay 0 for a plain file.
     */
    public int segments, segmentCount;

    public Download(JSONObject o) {
        owner = o.optString("owner");
        videoId = o.optString("videoId");
        title = o.optString("title");
        type = o.optString("type");
        url = o.optString("url");
        file = o.optString("file");
        size = o.optLong("size");
        key = o.optString("key");
        done = o.optLong("done");
        iv = o.optString("iv");
        segments = o.optInt("segments");
        segmentCount = o.optInt("segmentCount");
        status = o.optString("status");
        finishedAt = o.optString("finishedAt");
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("owner", owner).put("videoId", videoId).put("title", title).put("type", type).put("url", url)
                .put("file", file).put("size", size).put("key", key).put("done", done).put("iv", iv).put("segments", segments)
                .put("segmentCount", segmentCount).put("status", status).put("finishedAt", finishedAt);
    }

    /** Unfinished while the file name or the finish time is blank. */
    public boolean unfinished() {
        // Only the file name and the finish time count here, so a FAILED or stopped entry with no
        // finish time is still unfinished and gets queued again.
        return StringsKt.isBlank(file) || StringsKt.isBlank(finishedAt);
    }

    public byte[] ivBytes() {
        return fromHex(iv);
    }

    /**
     * Two characters make one byte, so "0aff" gives {0x0a, (byte) 0xff}, and an odd last character
     * is dropped.
     */
    public static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) Integer.parseInt(hex.substring(index * 2, index * 2 + 2), 16);
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // Formatter prints a negative Byte as unsigned, so (byte) 0xff becomes "ff" and every byte
        // takes exactly two characters.
        for (byte value : bytes) hex.append(String.format("%02x", value));
        return hex.toString();
    }
}
