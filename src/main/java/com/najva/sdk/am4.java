package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Prepared: marks the player prepared, starts it and shows the controls. */
public final class am4 implements MediaPlayer.OnPreparedListener {
    public final OfflineVideoPlayerActivity a;
    public final MediaPlayer b;
    public final dk0 c;

    public am4(OfflineVideoPlayerActivity activity, MediaPlayer player, dk0 source) {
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
