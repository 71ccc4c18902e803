/*
 * Holds a single nullable enabled flag, so callers must treat null apart from false.
 */
package com.bribetra.dot.core.license

data class FaceLite(
    val enabled: Boolean? = null
)
