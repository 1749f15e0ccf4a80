// Stand-in for AndroidX ViewCompat's statics: its per-view registry.
package com.najva.sdk;

import android.view.View;
import java.util.WeakHashMap;

public final class po7 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();
}
