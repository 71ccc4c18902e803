package com.bribetra.dot.core

import android.content.Context

/**
 * Configuration parameters for [DotSdk] initialization.
 *
 * @param context The application context.
 * @param licenseBytes The raw byte array content of the license file.
 * @param libraries List of libraries to be initialized.
 */
data class DotSdkConfiguration(
    val context: Context,
    val licenseBytes: ByteArray,
    val libraries: List<DotLibrary>,
) {
    // Compares the license by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never compares equal.
        if (javaClass != other?.javaClass) return false

        other as DotSdkConfiguration

        if (context != other.context) return false
        if (!licenseBytes.contentEquals(other.licenseBytes)) return false
        if (libraries != other.libraries) return false

        return true
    }

    /**
     * Must stay consistent with equals: the license is hashed by content, combined with the usual
     * 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + licenseBytes.contentHashCode()
        result = 31 * result + libraries.hashCode()
        return result
    }
}
