// Stand-in for CueGroup.
package com.najva.sdk;

public class eb0 {}
