// Media3 stand-in for SubtitleParser.Factory.
package com.najva.sdk;

public class kj4 { public kj4(int a) {} }
