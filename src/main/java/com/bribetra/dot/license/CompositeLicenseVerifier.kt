/*
 * Applies a license JSON object by running each verifier in list order, and the first one that
 * returns false stops with an IllegalArgumentException carrying that verifier's name.
 */
package com.bribetra.dot.license

import android.content.Context
import com.google.gson.JsonObject

internal class CompositeLicenseVerifier(
    private val itemVerifiers: List<SignatureVerifier>,
) : ConfigApplier {

    /**
     * The default checks run in this order: application identifier, expiration, then
     * LicenseFileVerifier.
     */
    constructor() : this(
        listOf(
            HardwareIdLicenseVerifier(),
            ExpirationLicenseVerifier(),
            LicenseFileVerifier(),
        ),
    )

    override fun apply(context: Context, jsonObject: JsonObject) {
        itemVerifiers.forEach { signatureVerifier ->
            require(signatureVerifier.verify(context, jsonObject)) {
                signatureVerifier.name
            }
        }
    }
}
