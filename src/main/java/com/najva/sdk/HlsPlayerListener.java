package com.najva.sdk;

import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** The HLS engine's listener: ready marks the player prepared and shows the controls; an error closes it. */
public final class HlsPlayerListener implements tp6 {
    public final OfflineVideoPlayerActivity c;

    public HlsPlayerListener(OfflineVideoPlayerActivity activity) {
        c = activity;
    }

    @Override
    public void a(int state) {
        if (state == 3 && !c.prepared) {
            c.prepared = true;
            c.controls.show();
        }
    }

    @Override
    public void b(Exception error) {
        new ErrorListener(c).onError(null, 0, 0);
    }
}
