/*
 * Groups four optional feature nodes, any of which may be null when absent.
 */
package com.bribetra.dot.core.license

data class Mobile(
    val document: Document? = null,
    val face: Face? = null,
    val faceLite: FaceLite? = null,
    val nfc: Nfc? = null
)
