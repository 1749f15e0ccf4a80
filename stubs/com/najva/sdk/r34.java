// Media3 stand-in for RequestMetadata.
package com.najva.sdk;

public class r34 { public static r34 a = new r34(); }
