package com.najva.sdk;

import android.view.View;
import expo.modules.securevideo.OfflineVideoLibraryActivity;

/** Case 19: the downloads screen's status line, resume button and list. */
public final class lz1 implements Runnable {
    public final int a;
    public final OfflineVideoLibraryActivity b;

    public lz1(int kind, OfflineVideoLibraryActivity activity) {
        a = kind;
        b = activity;
    }

    @Override
    public void run() {
        hn7 job = in7.r;
        boolean unfinished = false;
        for (wn7 entry : in7.a.n()) unfinished |= entry.u();
        b.statusView.setText(job == null ? ""
                : job.a.c + " — " + OfflineVideoLibraryActivity.formatPersianNumber(zl4.b(job.a)) + "٪");
        b.resumeButton.setVisibility(unfinished && job == null ? View.VISIBLE : View.GONE);
        b.adapter.notifyDataSetChanged();
    }
}
