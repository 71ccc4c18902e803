/*
 * Wraps an optional Mobile node, and every level of this tree may be null.
 */
package com.bribetra.dot.core.license

data class Dot(
    val mobile: Mobile? = null
)
