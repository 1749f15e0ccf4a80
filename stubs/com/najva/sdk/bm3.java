// Stand-in for AndroidX's soft keyboard controller: holds the view it acts on.
package com.najva.sdk;

import android.view.View;

public final class bm3 {
    public final View a;

    public bm3(View view) {
        a = view;
    }
}
