/*
 * Checks a license JSON by verifying the RSA signature in contract_signature against a digest of
 * the contract object. The digest comes from the injected JsonBytesConverter and must match the
 * hash named in the DigestInfo header. It is wrapped in that header and passed to a NoneWithRSA
 * verifier, which performs PKCS#1 v1.5 checking over a precomputed hash. getName returns the
 * configured error message.
 */
package com.bribetra.dot.license

import android.content.Context
import android.util.Base64
import com.google.gson.JsonObject
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

internal class LicenseFileVerifier(
    private val jsonDigest: JsonBytesConverter = JsonElementDigester(),
    private val errorMessage: String = "License file is not valid.",
) : SignatureVerifier {
    override fun verify(context: Context, jsonObject: JsonObject): Boolean {
        // The public key is parsed again on every call.
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val contractObject = jsonObject.getAsJsonObject("contract")
        val contractDigest: ByteArray = jsonDigest.convert(contractObject)

        // A missing contract_signature member makes the asString call throw instead of returning
        // false.
        val contractSignature = jsonObject.getAsJsonPrimitive("contract_signature").asString
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        val contractSignatureBytes = Base64.decode(contractSignature, Base64.DEFAULT)
        val signature = Signature.getInstance("NoneWithRSA").apply {
            initVerify(publicKey)
            // The signed block is the header followed by the digest, exactly as a SHA1withRSA
            // signature would encode it.
            update(digestPrefix + contractDigest)
        }
        return signature.verify(contractSignatureBytes)
    }

    override fun getName(): String = errorMessage

    companion object {
        // DER-encoded DigestInfo header for SHA-1, prepended to the digest because NoneWithRSA signs the raw data
        private val digestPrefix = byteArrayOf(
            0x30,
            0x21,
            0x30,
            0x09,
            0x06,
            0x05,
            0x2B,
            0x0E,
            0x03,
            0x02,
            0x1A,
            0x05,
            0x00,
            0x04,
            0x14,
        )

        // X.509 (SubjectPublicKeyInfo) encoded RSA public key of the license issuer; placeholder value
        private val publicKeyBytes = byteArrayOf()
    }
}
