// Stand-in for Kotlin's ResultKt: createFailure.
package com.najva.sdk;

public final class ev4 {
    public static Object m(Throwable exception) {
        return new nt5(exception);
    }
}
