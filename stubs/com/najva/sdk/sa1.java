// Media3 stand-in for DefaultHlsPlaylistTracker.
package com.najva.sdk;

public class sa1 { public sa1(an6 a, ij4 b, js2 c) {} }
