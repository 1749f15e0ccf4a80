package com.najva.sdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import expo.modules.securevideo.OfflineVideoLibraryActivity;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** The rows of the signed-in user's downloads. */
public final class DownloadsAdapter extends BaseAdapter {
    public final OfflineVideoLibraryActivity a;

    public DownloadsAdapter(OfflineVideoLibraryActivity activity) {
        a = activity;
    }

    /** Percent done: by segments for HLS, else by bytes. */
    public static long b(Download entry) {
        return entry.l > 0 ? entry.k * 100L / entry.l : entry.e > 0 ? entry.g * 100 / entry.e : 0;
    }

    @Override
    public int getCount() {
        return DownloadStore.a.n().size();
    }

    @Override
    public Object getItem(int position) {
        return DownloadStore.a.n().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Download entry = (Download) getItem(position);
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, a.dpToPx(8), 0, a.dpToPx(8));
        row.addView(a.createTextView(entry.c, 16.0F, -1, true));
        String line;
        if (entry.u()) {
            DownloadJob job = DownloadStore.r;
            String word = job != null && job.a == entry ? "در حال دانلود"
                    : entry.m.equals("FAILED") ? "ناموفق" : entry.m.isEmpty() ? "در انتظار" : "متوقف شده";
            line = OfflineVideoLibraryActivity.formatPersianNumber(b(entry)) + "٪ · " + word;
        } else {
            line = "دانلود شده · " + OfflineVideoLibraryActivity.formatPersianNumber((entry.e + 1048575) / 1048576) + " مگابایت";
            row.setOnClickListener(view -> a.startActivity(
                    new Intent(a, OfflineVideoPlayerActivity.class).putExtra("videoId", entry.b)));
        }
        row.addView(a.createTextView(line, 13.0F, -4870237, false));
        return row;
    }
}
