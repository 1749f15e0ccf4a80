// Media3 stand-in for HlsPlaylistParserFactory.
package com.najva.sdk;

public class js2 {}
