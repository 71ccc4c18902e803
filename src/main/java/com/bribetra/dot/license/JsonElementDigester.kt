/*
 * Reduces a JSON tree to one byte array of SHA-1 digest length whose value does not depend on the
 * order of members or elements, because XOR is commutative. Primitives hash their string form,
 * objects XOR each key's digest with the recursive result for its value, and arrays XOR together
 * their children's results.
 */
package com.bribetra.dot.license

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.MessageDigest

internal class JsonElementDigester(
    private val messageDigest: MessageDigest,
) : JsonBytesConverter {

    constructor() : this(MessageDigest.getInstance("SHA-1"))

    override fun convert(jsonElement: JsonElement): ByteArray {
        var result = ByteArray(messageDigest.digestLength)

        when (jsonElement) {
            is JsonObject -> {
                jsonElement.entrySet().forEach {
                    val keyDigest = messageDigest.digest(it.key.toByteArray())
                    result = result.xor(keyDigest)
                    result = result.xor(convert(it.value))
                }
            }
            is JsonArray -> {
                jsonElement.forEach {
                    // XOR cancels equal values, so two identical elements contribute nothing and
                    // [x, x] converts to the same bytes as an empty array.
                    result = result.xor(convert(it))
                }
            }
            is JsonPrimitive -> {
                result = messageDigest.digest(jsonElement.asString.toByteArray())
            }
            else -> {
                throw RuntimeException("Unexpected JsonElement implementation.")
            }
        }

        return result
    }
}
