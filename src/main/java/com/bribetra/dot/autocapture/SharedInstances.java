/*
 * Holds one shared Normalizer and one SymmetricRangeScore, created when the class loads.
 */
package com.bribetra.dot.autocapture;

public final class SharedInstances {

    public static final Normalizer defaultNormalizer = new Normalizer();

    public static final SymmetricRangeScore symmetricNormalizer = new SymmetricRangeScore();
}
