// Media3 stand-in for IterationFinishedEvent.
package com.najva.sdk;

public interface bu3 { void d(Object l, Object f); }
