// Stand-in for Guava's ImmutableList.
package com.najva.sdk;

public class z03 extends java.util.AbstractList<Object> {
    public Object get(int i) { throw new IndexOutOfBoundsException(); }
    public int size() { return 0; }
}
