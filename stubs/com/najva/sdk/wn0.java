// Stand-in for Kotlin's CollectionsKt: hands on to kotlin-stdlib.
package com.najva.sdk;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class wn0 {
    public static <T> List<T> g1(Iterable<T> items) {
        return CollectionsKt.toList(items);
    }
}
