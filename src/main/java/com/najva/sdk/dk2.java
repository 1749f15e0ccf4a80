package com.najva.sdk;

/** A click action. */
public interface dk2 {
    void a();
}
