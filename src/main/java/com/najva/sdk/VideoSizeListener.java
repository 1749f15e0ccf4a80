/*
 * Reacts to the media player reporting a new video size by calling the player activity's
 * updateLayout.
 */
package com.najva.sdk;

import android.media.MediaPlayer;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** The video's size is known: lay the surface out again. */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final OfflineVideoPlayerActivity activity;

    public VideoSizeListener(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        activity.updateLayout();
    }
}
