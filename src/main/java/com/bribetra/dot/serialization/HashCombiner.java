/*
 * Mixes four ints by multiplying and adding; int overflow wraps silently.
 */
package com.bribetra.dot.serialization;

public final class HashCombiner {

    public static int combine(int i1, int i2, int i3, int i4) {
        return (i1 * i2 + i3) * i4;
    }
}
