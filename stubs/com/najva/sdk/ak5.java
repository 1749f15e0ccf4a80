// Stand-in for Kotlin's CharsKt: hands on to kotlin-stdlib.
package com.najva.sdk;

import kotlin.text.CharsKt;

public final class ak5 {
    public static int w(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
