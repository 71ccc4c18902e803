/*
 * XORs two byte arrays element by element; the result has the shorter array's length.
 */
package com.bribetra.dot.license

internal fun ByteArray.xor(otherBytes: ByteArray): ByteArray {
    return indices
        .zip(otherBytes.indices) { a, b -> (this[a].toInt() xor otherBytes[b].toInt()).toByte() }
        .toByteArray()
}
