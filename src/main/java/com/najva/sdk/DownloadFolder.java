/*
 * Locates the download folder under the app's files dir and each entry's file inside it. It also
 * checks a file's four-byte header, which DownloadJob writes first and FwvReader skips.
 */
package com.najva.sdk;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/** The download folder, files/secure-video. */
public final class DownloadFolder {
    /**
     * Every content offset in a .fwv is shifted by this length.
     */
    public static final byte[] HEADER = {'F', 'W', 'V', '2'};
    public final File dir;

    public DownloadFolder(Context context) {
        dir = new File(context.getFilesDir(), "secure-video");
    }

    public File file(Download entry) {
        return new File(dir, entry.file);
    }

    /** True when the file starts with the current header; files of the previous version don't. */
    public static boolean isCurrent(File file) throws IOException {
        byte[] start = new byte[HEADER.length];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than the header, or a single read returning fewer bytes, counts as
            // not current.
            return in.read(start) == start.length && Arrays.equals(start, HEADER);
        }
    }
}
