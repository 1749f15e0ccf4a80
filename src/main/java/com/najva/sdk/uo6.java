package com.najva.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

/** Plain views and logging. */
public final class uo6 {
    public static Button q(Context context, String text, dk2 onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(view -> onClick.a());
        return button;
    }

    public static TextView d0(Context context, String text, float sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        return view;
    }

    public static void K(String tag, String message) {
        Log.i(tag, message);
    }

    public static void p0(String tag, String message) {
        Log.w(tag, message);
    }
}
