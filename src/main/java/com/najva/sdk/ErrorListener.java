/*
 * On any MediaPlayer error, shows a long toast and finishes the player activity. HlsPlayerListener
 * reuses it with a null player.
 */
package com.najva.sdk;

import android.media.MediaPlayer;
import android.widget.Toast;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** A playback error: the toast and the player closes. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final OfflineVideoPlayerActivity activity;

    public ErrorListener(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Toast.makeText(activity, "پخش این فایل ممکن نشد. فایل را دوباره دانلود کنید.", Toast.LENGTH_LONG).show();
        activity.finish();
        // Returning true marks the error as handled, so the MediaPlayer doesn't go on to call its
        // completion listener.
        return true;
    }
}
