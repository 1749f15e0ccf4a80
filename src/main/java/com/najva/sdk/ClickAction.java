/*
 * A click action with no argument and no result.
 */
package com.najva.sdk;

public interface ClickAction {
    void run();
}
