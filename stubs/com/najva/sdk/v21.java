// Media3 stand-in for a device id listener holder.
package com.najva.sdk;

public class v21 { public Object o, p; }
