/*
 * Draws the given text in white at alpha 128 of 255 and, while active, moves it every 4000 ms to a
 * random spot inside the view. run both picks a new spot and posts itself again, so the loop lasts
 * until setActive(false) removes it.
 */
package com.najva.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import java.util.Random;

/** The watermark: the text drawn half transparent, moved to a random spot every few seconds while active. */
public final class WatermarkView extends View implements Runnable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public String text = "";
    public float x;
    public float y;

    public WatermarkView(Context context) {
        super(context);
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setActive(boolean active) {
        // Pending runs are removed first, so repeated setActive(true) calls never stack several
        // loops.
        removeCallbacks(this);
        if (active) run();
    }

    @Override
    public void run() {
        x = random.nextFloat();
        y = random.nextFloat();
        invalidate();
        postDelayed(this, 4000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = paint.getTextSize();
        // The random fractions scale only the free space: with a view 1000 px wide and text 200 px
        // wide, x falls between 0 and 800. The baseline starts one text size down, so the top of
        // the text stays inside.
        canvas.drawText(text, x * Math.max(0, getWidth() - paint.measureText(text)), size + y * Math.max(0, getHeight() - size), paint);
    }
}
