// Media3 stand-in for MediaSource: a() loads it, gives duration us.
package com.najva.sdk;

public interface g04 { long a() throws java.io.IOException; }
