// Media3 stand-in for BandwidthMeter.
package com.najva.sdk;

public interface kz {}
