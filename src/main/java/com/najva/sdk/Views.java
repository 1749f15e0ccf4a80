/*
 * Builds a plain button that calls the given ClickAction's run on each click, and a text view
 * whose size is given in sp.
 */
package com.najva.sdk;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/** Plain views. */
public final class Views {
    public static Button button(Context context, String text, ClickAction onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(view -> onClick.run());
        return button;
    }

    public static TextView text(Context context, String text, float sp) {
        TextView view = new TextView(context);
        view.setText(text);
        // setTextSize(float) takes scaled pixels, so the text follows the user's font scale.
        view.setTextSize(sp);
        return view;
    }
}
