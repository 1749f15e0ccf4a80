/*
 * Once the MediaPlayer has prepared, marks the activity prepared, starts playback and shows the
 * controls.
 */
package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Prepared: marks the player prepared, starts it and shows the controls. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final OfflineVideoPlayerActivity activity;
    public final MediaPlayer player;

    public PreparedListener(OfflineVideoPlayerActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.prepared = true;
        // Starts the player given at construction, not the one passed in as the callback's
        // argument.
        this.player.start();
        activity.controls.show();
    }
}
