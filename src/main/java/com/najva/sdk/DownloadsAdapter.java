/*
 * Builds one list row per download of the signed-in user, asking DownloadStore afresh on every
 * count, item and view call. An unfinished row shows its percent and state. A finished row shows
 * its size in megabytes and opens the player with its videoId when clicked.
 */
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
    public final OfflineVideoLibraryActivity activity;

    public DownloadsAdapter(OfflineVideoLibraryActivity activity) {
        this.activity = activity;
    }

    /** Percent done: by segments for HLS, else by bytes. */
    public static long percent(Download entry) {
        // HLS counts segments (3 of 12 gives 25), a plain file counts bytes (512 of 2048 gives
        // 25), and with neither known the result is 0; the 100L keeps the segment product in long.
        return entry.segmentCount > 0 ? entry.segments * 100L / entry.segmentCount : entry.size > 0 ? entry.done * 100 / entry.size : 0;
    }

    @Override
    public int getCount() {
        return DownloadStore.INSTANCE.downloads().size();
    }

    @Override
    public Object getItem(int position) {
        return DownloadStore.INSTANCE.downloads().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an entry's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Download entry = (Download) getItem(position);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, activity.dpToPx(8), 0, activity.dpToPx(8));
        row.addView(activity.createTextView(entry.title, 16.0F, -1, true));
        String line;
        if (entry.unfinished()) {
            DownloadJob job = DownloadStore.job;
            // The label is chosen in this order: the running job's entry, then FAILED, then an
            // empty status, then any other status.
            String word = job != null && job.entry == entry ? "در حال دانلود"
                    : entry.status.equals("FAILED") ? "ناموفق" : entry.status.isEmpty() ? "در انتظار" : "متوقف شده";
            line = OfflineVideoLibraryActivity.formatPersianNumber(percent(entry)) + "٪ · " + word;
        } else {
            // Rounds up to whole megabytes: 1 byte shows 1 and 1048577 bytes show 2.
            line = "دانلود شده · " + OfflineVideoLibraryActivity.formatPersianNumber((entry.size + 1048575) / 1048576) + " مگابایت";
            // Only finished rows are clickable.
            row.setOnClickListener(view -> activity.startActivity(
                    new Intent(activity, OfflineVideoPlayerActivity.class).putExtra("videoId", entry.videoId)));
        }
        row.addView(activity.createTextView(line, 13.0F, -4870237, false));
        return row;
    }
}
