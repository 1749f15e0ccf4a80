// Stand-in for a Kotlin marker object: a value that stands for "none yet".
package com.najva.sdk;

public final class qu1 {
    public static final qu1 o = new qu1();
}
