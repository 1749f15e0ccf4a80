/*
 * Adapts an FwvReader to MediaDataSource, so a MediaPlayer can read a .fwv and receive bytes that
 * are decrypted as each read is served.
 */
package com.najva.sdk;

import android.media.MediaDataSource;
import java.io.IOException;

/** The MediaPlayer's source: the plain bytes of a .fwv, decrypted as they are read. */
public final class FwvDataSource extends MediaDataSource {
    public final FwvReader source;

    public FwvDataSource(FwvReader source) {
        this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // A -1 from the reader past the end passes straight through; MediaDataSource takes it as
        // end of stream.
        return source.read(position, buffer, offset, size);
    }

    @Override
    public long getSize() {
        // The content size, not the file length, since the header isn't part of the media.
        return source.size;
    }

    /** The activity closes the reader once the player is released. */
    @Override
    public void close() {
    }
}
