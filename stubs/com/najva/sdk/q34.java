// Media3 stand-in for LocalConfiguration.
package com.najva.sdk;

public class q34 {
    public android.net.Uri a;
    public java.util.List<Object> c;
    public q34(android.net.Uri a, com.google.common.collect.ImmutableList<Object> c) { this.a = a; this.c = c; }
}
