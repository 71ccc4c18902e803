/*
 * Holds a nullable NFC enabled flag, where null stays distinct from false.
 */
package com.bribetra.dot.core.license

data class Nfc(
    val enabled: Boolean? = null
)
