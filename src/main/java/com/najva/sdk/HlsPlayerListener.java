/*
 * Forwards the HLS engine's callbacks to the player activity. a(int) can mark the activity
 * prepared and show the controls, and b(Exception) closes the activity the way a MediaPlayer error
 * does.
 */
package com.najva.sdk;

import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** The HLS engine's listener: ready marks the player prepared and shows the controls; an error closes it. */
public final class HlsPlayerListener implements tp6 {
    public final OfflineVideoPlayerActivity activity;

    public HlsPlayerListener(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
        // The prepared check means this runs only the first time state 3 arrives.
        if (state == 3 && !activity.prepared) {
            activity.prepared = true;
            activity.controls.show();
        }
    }

    @Override
    public void b(Exception error) {
        // Passes a null player and zero codes, which ErrorListener never reads.
        new ErrorListener(activity).onError(null, 0, 0);
    }
}
