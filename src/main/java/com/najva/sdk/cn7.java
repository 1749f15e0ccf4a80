package com.najva.sdk;

/** A step before the channel is made; it has no result and no behaviour of its own. */
public final class cn7 {
    public static void a() {
    }
}
