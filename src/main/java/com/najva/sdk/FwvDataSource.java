package com.najva.sdk;

import android.app.Activity;
import android.media.MediaDataSource;
import java.io.IOException;

/** The MediaPlayer's source: the plain bytes of a .fwv, decrypted as they are read. */
public final class FwvDataSource extends MediaDataSource {
    public final FwvReader a;

    public FwvDataSource(FwvReader source, Activity activity) {
        a = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return a.a(position, buffer, offset, size);
    }

    @Override
    public long getSize() {
        return a.d;
    }

    /** The activity closes the reader once the player is released. */
    @Override
    public void close() {
    }
}
