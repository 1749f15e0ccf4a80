// Stand-in for Kotlin's StringsKt: hands on to kotlin-stdlib.
package com.najva.sdk;

import kotlin.text.StringsKt;

public final class jp6 {
    public static boolean S(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String h0(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
