/*
 * Shows the player activity's controls when the MediaPlayer reaches the end of its source. It only
 * reads the activity's controls field, so that field must be set before playback ends.
 */
package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** At the end of the video the controls show. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final OfflineVideoPlayerActivity activity;

    public CompletionListener(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.controls.show();
    }
}
