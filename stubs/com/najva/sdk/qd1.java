// Media3 stand-in for FilteringHlsPlaylistParserFactory.
package com.najva.sdk;

public class qd1 extends js2 { public qd1(js2 a, java.util.List b) {} }
