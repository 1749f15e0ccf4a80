package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** At the end of the video the controls show. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final OfflineVideoPlayerActivity a;

    public CompletionListener(OfflineVideoPlayerActivity activity) {
        a = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        a.controls.show();
    }
}
