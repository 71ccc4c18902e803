/*
 * Roots the nested license tree, holding an optional Contract that defaults to null.
 */
package com.bribetra.dot.core.license

data class License(
    val contract: Contract? = null
)
