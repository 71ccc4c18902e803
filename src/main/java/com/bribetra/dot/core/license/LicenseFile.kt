/*
 * Pairs the raw license bytes with their parsed License tree, overriding equality, hashing and
 * printing so the byte array is compared by content.
 */
package com.bribetra.dot.core.license

data class LicenseFile(
    val bytes: ByteArray,
    val license: License,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LicenseFile

        // Arrays compare by reference by default, so contentEquals gives value equality.
        if (!bytes.contentEquals(other.bytes)) return false
        if (license != other.license) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the content keeps hashCode consistent with the content-based equals.
        var result = bytes.contentHashCode()
        result = 31 * result + license.hashCode()
        return result
    }

    override fun toString(): String {
        return "LicenseFile(bytes=${bytes.contentToString()}, license=$license)"
    }
}
