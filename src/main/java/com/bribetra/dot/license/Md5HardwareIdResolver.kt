/*
 * Derives an identifier string from a package name by hashing it with MD5, Base64-encoding the
 * first 11 digest bytes and overwriting fixed positions with set letters.
 */
package com.bribetra.dot.license

import android.util.Base64
import java.security.MessageDigest

internal class Md5HardwareIdResolver : Resolver {

    override fun resolve(applicationId: String): String = MessageDigest.getInstance("MD5")
        .digest(applicationId.toByteArray())
        .let { digest -> digest.asList().subList(0, 11).toByteArray() }
        .let { Base64.encodeToString(it, Base64.DEFAULT).trim() }
        .let { encoded ->
            encoded.mapIndexed { i, ch ->
                when (i) {
                    // Eleven bytes encode to 16 Base64 characters, so indices 0, 14 and 15 are
                    // replaced.
                    0 -> 'A'
                    encoded.lastIndex - 1 -> 'I'
                    encoded.lastIndex -> 'D'
                    else -> ch
                }
            }
        }
        .joinToString("")
}
