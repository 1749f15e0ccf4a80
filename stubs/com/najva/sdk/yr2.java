// Media3 stand-in for HlsMediaSource: reads the playlist and segments.
package com.najva.sdk;

import android.net.Uri;
import java.io.*;

public class yr2 extends g00 {
    public t34 a;
    public an6 b;
    public yr2(t34 a, an6 b, oa1 c, qs1 d, ij4 e, sa1 f, long g, boolean h, int i) { this.a = a; this.b = b; }

    /**
     * Unlike Media3's HlsMediaSource, this loads the playlist and every segment synchronously and
     * returns the summed #EXTINF seconds in microseconds.
     */
    public long a() throws IOException {
        Uri u = a.b.a;
        String base = u.toString().replaceAll("[^/]*$", ""), t = new String(read(u, 0, -1));
        double sec = 0;
        long len = -1, off = 0;
        for (String s : t.split("\\s*\n\\s*")) {
            String[] p = s.split("[:,@]");
            if (p[0].equals("#EXTINF")) sec += Double.parseDouble(p[1]);
            if (p[0].equals("#EXT-X-BYTERANGE")) {
                len = Long.parseLong(p[1]);
                if (p.length > 2) off = Long.parseLong(p[2]);
            }
            if (!s.isEmpty() && s.charAt(0) != '#') {
                if (read(Uri.parse(base + s), off, len).length < len) throw new EOFException(s);
                off = len < 0 ? 0 : off + len;
                len = -1;
            }
        }
        return (long) (sec * 1e6);
    }

    byte[] read(Uri u, long off, long len) throws IOException {
        try (InputStream in = b.a(u, off, len)) {
            return in.readAllBytes();
        }
    }
}
