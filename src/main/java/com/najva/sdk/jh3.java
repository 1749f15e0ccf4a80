package com.najva.sdk;

import android.app.Activity;

/** Case 8: closes the screen. */
public final class jh3 implements dk2 {
    public final int a;
    public final Activity b;

    public jh3(int kind, Activity activity) {
        a = kind;
        b = activity;
    }

    @Override
    public void a() {
        b.finish();
    }
}
