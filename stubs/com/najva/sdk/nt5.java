// Stand-in for Kotlin's Result.Failure: the failure a Result holds.
package com.najva.sdk;

public final class nt5 {
    public final Throwable a;

    public nt5(Throwable exception) {
        a = exception;
    }
}
