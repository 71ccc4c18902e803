/*
 * Holds an optional Dot node, which defaults to null when omitted.
 */
package com.bribetra.dot.core.license

data class Contract(
    val dot: Dot? = null
)
