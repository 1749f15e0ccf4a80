package com.najva.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import java.util.Random;

/** The watermark: the text drawn half transparent, moved to a random spot every few seconds while active. */
public final class WatermarkView extends View implements Runnable {
    public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random b = new Random();
    public String d = "";
    public float x;
    public float y;

    public WatermarkView(Context context) {
        super(context);
        a.setColor(Color.argb(128, 255, 255, 255));
        a.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void c(String text) {
        d = text;
        invalidate();
    }

    public void setActive(boolean active) {
        removeCallbacks(this);
        if (active) run();
    }

    @Override
    public void run() {
        x = b.nextFloat();
        y = b.nextFloat();
        invalidate();
        postDelayed(this, 4000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = a.getTextSize();
        canvas.drawText(d, x * Math.max(0, getWidth() - a.measureText(d)), size + y * Math.max(0, getHeight() - size), a);
    }
}
