/*
 * Holds two nullable feature flags, each defaulting to null rather than false.
 */
package com.bribetra.dot.core.license

data class Features(
    val matching: Boolean? = null,
    val passiveLiveness: Boolean? = null
)
