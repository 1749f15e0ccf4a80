// Stand-in for Kotlin's Intrinsics: hands on to kotlin-stdlib.
package com.najva.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class a83 {
    public static void x(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void w(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void u(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean p(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void k0(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
