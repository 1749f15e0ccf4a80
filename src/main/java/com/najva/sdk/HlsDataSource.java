/*
 * Serves the HLS engine's reads for one entry. The local .m3u8 is read straight from disk. Any
 * other uri is read as the .fwv, and the requested range is decrypted with a fresh FwvReader on
 * every call.
 */
package com.najva.sdk;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The HLS entry's data: its local playlist as is, and byte ranges of its .fwv decrypted. */
public final class HlsDataSource implements an6 {
    public final Download entry;
    public final Uri playlist;

    public HlsDataSource(Download entry) {
        this.entry = entry;
        playlist = Uri.fromFile(new File(DownloadStore.folder().dir, entry.videoId + ".m3u8"));
    }

    @Override
    public InputStream a(Uri uri, long position, long length) throws IOException {
        // Only the exact playlist uri is passed through as is; every other uri is treated as
        // encrypted.
        if (uri.equals(playlist)) return new FileInputStream(uri.getPath());
        try (FwvReader source = new FwvReader(new File(uri.getPath()), DeviceKey.get(), entry.ivBytes(), entry.size, Download.fromHex(entry.key))) {
            // A negative length means everything from position to the end; with size 1000 and
            // position 200, that is 800 bytes.
            byte[] data = new byte[(int) (length < 0 ? entry.size - position : length)];
            int count = source.read(position, data, 0, data.length);
            // A -1 from reading past the end becomes an empty stream.
            return new ByteArrayInputStream(data, 0, Math.max(count, 0));
        } catch (IOException e) {
            // IOException is rethrown unchanged; other failures, such as the keystore's, are
            // wrapped in one.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
