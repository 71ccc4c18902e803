/*
 * Holds a nullable document flag, where null stays distinct from false.
 */
package com.bribetra.dot.core.license

data class Document(
    val enabled: Boolean? = null
)
