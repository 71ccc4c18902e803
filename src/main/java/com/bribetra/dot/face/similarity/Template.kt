/*
 * Pairs face template bytes with a major and minor version, and compares templates by byte content
 * and version, so equal data gives equal hashes.
 */
package com.bribetra.dot.face.similarity

data class Template(
    val bytes: ByteArray,
    val version: Version
) {
    class Version(
        private val major: Int,
        private val minor: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (!(other is Version)) return false
            return major == other.major &&
                minor == other.minor
        }

        override fun hashCode(): Int {
            var result = major.hashCode()
            // Example: Version(1, 2) hashes to 31 * 1 + 2 = 33.
            result = 31 * result + minor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Version(major=$major, minor=$minor)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Template

        // Default array equality is by reference, so contentEquals is used to compare the arrays
        // element by element.
        if (!bytes.contentEquals(other.bytes)) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        var result = bytes.contentHashCode()
        result = 31 * result + version.hashCode()
        return result
    }
}
