package com.najva.sdk;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The HLS entry's data: its local playlist as is, and byte ranges of its .fwv decrypted. */
public final class i96 implements an6 {
    public final wn7 q;
    public final Uri r;

    public i96(wn7 entry) {
        q = entry;
        r = Uri.fromFile(new File(in7.k().p, entry.b + ".m3u8"));
    }

    @Override
    public InputStream a(Uri uri, long position, long length) throws IOException {
        if (uri.equals(r)) return new FileInputStream(uri.getPath());
        try (dk0 source = new dk0(new File(uri.getPath()), qb6.S(), q.d(), q.e, wn7.x(q.f))) {
            byte[] data = new byte[(int) (length < 0 ? q.e - position : length)];
            int count = source.a(position, data, 0, data.length);
            return new ByteArrayInputStream(data, 0, Math.max(count, 0));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
