/*
 * Declares no methods; RawResourceComparator implements it.
 */
package com.bribetra.dot.autocapture;

public interface ContentMatcher {
}
