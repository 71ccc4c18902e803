/*
 * Holds a face flag plus optional Features, and both default to null.
 */
package com.bribetra.dot.core.license

data class Face(
    val enabled: Boolean? = null,
    val features: Features? = null
)
