/*
 * An empty class with no members or behavior.
 */
package com.bribetra.dot.autocapture;

public final class Placeholder {
}
