/*
 * Holds the three byte arrays of one hybrid encryption result, with equality based on array
 * contents.
 */
package com.bribetra.dot.serialization

class EncryptedMessage(
    val key: ByteArray,
    val initializationVector: ByteArray,
    val content: ByteArray
) {

    /**
     * Arrays compare by identity by default, so each field is checked with contentEquals; two
     * messages holding equal bytes are equal even when the arrays are different instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EncryptedMessage

        if (!key.contentEquals(other.key)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * Combines the three content hashes with the usual 31 multiplier so that hashCode agrees with
     * equals.
     */
    override fun hashCode(): Int {
        var result = key.contentHashCode()
        result = 31 * result + initializationVector.contentHashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "EncryptedMessage(key=${key.contentToString()}, initializationVector=${initializationVector.contentToString()}, content=${content.contentToString()})"
    }
}
