package com.najva.sdk;

/** A click action. */
public interface ClickAction {
    void run();
}
