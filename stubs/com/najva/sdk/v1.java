// Media3 stand-in for BasePlayer.
package com.najva.sdk;

public abstract class v1 { public abstract boolean V0(); }
