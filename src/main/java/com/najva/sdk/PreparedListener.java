package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Prepared: marks the player prepared, starts it and shows the controls. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final OfflineVideoPlayerActivity a;
    public final MediaPlayer b;
    public final FwvReader c;

    public PreparedListener(OfflineVideoPlayerActivity activity, MediaPlayer player, FwvReader source) {
        a = activity;
        b = player;
        c = source;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        a.prepared = true;
        b.start();
        a.controls.show();
    }
}
