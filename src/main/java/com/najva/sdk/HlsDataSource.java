package com.najva.sdk;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The HLS entry's data: its local playlist as is, and byte ranges of its .fwv decrypted. */
public final class HlsDataSource implements an6 {
    public final Download q;
    public final Uri r;

    public HlsDataSource(Download entry) {
        q = entry;
        r = Uri.fromFile(new File(DownloadStore.folder().p, entry.videoId + ".m3u8"));
    }

    @Override
    public InputStream a(Uri uri, long position, long length) throws IOException {
        if (uri.equals(r)) return new FileInputStream(uri.getPath());
        try (FwvReader source = new FwvReader(new File(uri.getPath()), DeviceKey.S(), q.ivBytes(), q.size, Download.fromHex(q.key))) {
            byte[] data = new byte[(int) (length < 0 ? q.size - position : length)];
            int count = source.a(position, data, 0, data.length);
            return new ByteArrayInputStream(data, 0, Math.max(count, 0));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
