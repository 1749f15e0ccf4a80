package com.najva.sdk;

import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

/** One download of the state file; missing keys read as "" or 0. */
public final class Download {
    public String a, b, c, d, f, h, i, j, m, n;
    public long e, g;
    public int k, l;

    public Download(JSONObject o) {
        a = o.optString("owner");
        b = o.optString("videoId");
        c = o.optString("title");
        j = o.optString("type");
        h = o.optString("url");
        d = o.optString("file");
        e = o.optLong("size");
        f = o.optString("key");
        g = o.optLong("done");
        i = o.optString("iv");
        k = o.optInt("segments");
        l = o.optInt("segmentCount");
        m = o.optString("status");
        n = o.optString("finishedAt");
    }

    public JSONObject o() throws JSONException {
        return new JSONObject().put("owner", a).put("videoId", b).put("title", c).put("type", j).put("url", h)
                .put("file", d).put("size", e).put("key", f).put("done", g).put("iv", i).put("segments", k)
                .put("segmentCount", l).put("status", m).put("finishedAt", n);
    }

    /** Unfinished while the file name or the finish time is blank. */
    public boolean u() {
        return StringsKt.isBlank(d) || StringsKt.isBlank(n);
    }

    public byte[] d() {
        return x(i);
    }

    public static byte[] x(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) Integer.parseInt(hex.substring(index * 2, index * 2 + 2), 16);
        }
        return bytes;
    }

    public static String x(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte value : bytes) hex.append(String.format("%02x", value));
        return hex.toString();
    }
}
