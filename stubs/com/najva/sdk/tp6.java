// Media3 stand-in for Player.Listener.
package com.najva.sdk;

public interface tp6 { default void a(int state) {} default void b(Exception error) {} }
