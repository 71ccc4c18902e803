/*
 * Encrypts a byte array with a fresh random AES-256 key in CBC mode and wraps that key with
 * RSA-OAEP under a public key. The public key is rebuilt on each call by XORing the stored masked
 * bytes with ByteTable. encrypt runs in a fixed order: make the AES key, recover and parse the RSA
 * key, wrap the AES key, draw a random IV, then encrypt the plaintext. The result carries the
 * wrapped key, the IV and the ciphertext, and a reader needs all three plus the matching RSA
 * private key to recover the plaintext.
 */
package com.bribetra.dot.bytes

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

class HybridEncryptor : Encryptor {
    /**
     * A new AES key and IV are made on every call, so encrypting the same plaintext twice gives
     * different output each time.
     */
    override fun encrypt(plaintext: ByteArray): EncryptionOutput {
        // 1. generate symmetric key
        val keyGenerator = KeyGenerator.getInstance("AES")
        // 256 bits gives a 32-byte key, and those 32 bytes of key.encoded are what RSA wraps in
        // step 3.
        keyGenerator.init(256)
        val key = keyGenerator.generateKey()

        // The cipher is only obtained here; it is initialized once the public key has been parsed
        // below.
        val publicKeyRsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding")

        // 2. Unmask the X.509-encoded RSA public key with the byte table.
        val result = ArrayList<Byte>(550)
        var i = 0
        var j = 0

        // The loop reads indices 0 to 549 of both maskedPublicKey and ByteTable.getData(), with i
        // and j moving together, so each must hold at least 550 bytes or an
        // ArrayIndexOutOfBoundsException is thrown.
        while (i < 550) {
            result.add((maskedPublicKey[i].toInt() xor ByteTable.getData()[j].toInt()).toByte())
            i += 1
            j += 1
        }

        val xoredPublicKey = result.toByteArray()

        val rsaPublicKeySpec = X509EncodedKeySpec(xoredPublicKey)
        val kf = KeyFactory.getInstance("RSA")
        // generatePublic throws InvalidKeySpecException if the unmasked bytes are not a valid
        // DER-encoded X.509 SubjectPublicKeyInfo RSA key.
        val publicKey = kf.generatePublic(rsaPublicKeySpec)

        // 3. Encrypt the symmetric private key with the asymmetric public key.
        publicKeyRsa.init(Cipher.ENCRYPT_MODE, publicKey)
        // OAEP output is always as long as the RSA modulus in bytes, whatever the 32-byte input,
        // so the wrapped key's length depends only on the key size.
        val encryptedSymmetricKey = publicKeyRsa.doFinal(key.encoded)

        // 4. Generate an IV for the symmetric cipher
        val initializationVector = ByteArray(16)
        // 16 bytes matches the AES block size, which CBC requires for its IV.
        SecureRandom().nextBytes(initializationVector)

        // 5. Encrypt data.
        val symmetricKeyAes = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val ivSpec = IvParameterSpec(initializationVector)
        symmetricKeyAes.init(Cipher.ENCRYPT_MODE, key, ivSpec)
        // PKCS5 padding adds 1 to 16 bytes, so the ciphertext length is the next multiple of 16
        // above the plaintext length: 20 bytes become 32, 32 become 48, and an empty input becomes
        // 16.
        val ciphertext = symmetricKeyAes.doFinal(plaintext)

        // 6. Return output
        return EncryptionOutput(encryptedSymmetricKey, initializationVector, ciphertext)
    }

    /**
     * The masked key is shared by all instances and is usable only after being XORed with
     * ByteTable in encrypt.
     */
    companion object {
        // The X.509 (SubjectPublicKeyInfo) RSA-4096 public key of this project, XOR-masked with
        // ByteTable.
        private val maskedPublicKey = byteArrayOf(
            -4, 59, 124, -79, 4, 49, 51, 69, -74, 98, 2, -121, 87, 46, -104, 11,
            -34, 73, 75, 106, -81, 5, 97, -83, -67, -13, 38, 112, 40, 88, 8, -97,
            39, 96, 86, -56, 73, -40, -108, 1, -22, -24, -79, -96, -82, 44, -61, -98,
            -56, 38, -39, -117, 15, 92, 104, -5, 126, 84, 119, 116, -105, 32, -100, 126,
            60, 58, 37, 98, -57, 107, 70, 95, 126, 37, -2, 89, -31, -79, 4, -103,
            -80, -43, -86, 86, 44, 57, -88, -48, -69, 65, -72, -84, -107, 59, 51, -117,
            116, -70, 85, -106, -124, -72, 112, -38, 83, -27, -26, -26, -92, -106, -44, 54,
            90, 104, 100, 12, -101, -48, -33, 124, 83, -113, 120, 91, 95, -82, 81, -3,
            37, 44, 90, -28, -41, 21, -16, -12, 104, -69, 111, -122, 0, -10, -5, -77,
            -111, -112, -125, 25, -76, 74, -19, 13, -73, -106, -69, -56, -59, 22, -58, 119,
            -71, -76, 61, -64, 64, 111, -104, -48, 4, 71, 73, 7, -5, -92, -91, 40,
            2, -105, -114, 41, 46, 120, -66, -36, -35, -60, -38, 94, 125, 102, -21, -54,
            24, 25, -61, 12, -70, 45, -35, -106, 111, -69, -45, -69, -82, 58, 42, -28,
            125, -60, 2, 95, 74, -37, -75, -40, 13, -58, -112, -120, -58, -121, -6, -16,
            51, 110, 91, -49, 73, -96, -21, 65, -116, -29, 8, -45, -77, 17, -122, -85,
            -51, 98, -112, 35, 103, -72, -47, -34, 32, -65, 10, 112, 66, 112, -35, 111,
            -64, -106, 76, -40, 9, -106, 117, -45, 52, -110, -116, 15, 123, -7, -77, 39,
            40, -53, 20, 122, 46, 63, 34, 92, -21, -36, -3, -45, 117, 73, -2, -66,
            74, -37, 79, -61, -69, -3, 21, 62, -21, 89, 118, -80, -99, -51, 22, -102,
            68, -125, -115, 88, 24, 24, -51, 27, -23, -104, 102, -76, -26, 121, 86, 56,
            35, 16, 77, -29, 74, -86, -72, 59, -119, -101, -6, 66, 109, 0, 64, 91,
            -78, -20, 76, 66, 44, -60, -83, 13, 115, -30, -34, -86, -112, -73, -106, -95,
            -61, 56, 40, -1, -17, -45, 47, -2, 8, -97, 107, -29, -128, 105, -112, -41,
            -77, 123, -84, 56, -86, -98, -115, -81, -104, 44, 107, 42, -16, 28, -1, -19,
            79, -74, 74, -106, 118, 48, 69, 0, 99, 104, -28, 101, -17, -26, -108, -112,
            114, -126, 116, -97, 34, 54, 28, 18, -17, -63, -7, -55, 16, -15, 59, -3,
            -61, 16, 4, -100, 110, 92, -36, 37, -59, -48, -100, 41, 63, 88, 41, 121,
            -70, -127, 39, -37, -80, 112, 113, -52, -39, -83, -120, 80, 46, 123, 73, -51,
            87, 80, -43, -31, -94, -37, -71, 37, -14, -90, -84, -62, -100, 8, 73, -11,
            -73, 4, 85, -67, -23, -59, 85, 72, 98, 102, 109, 31, -82, 9, -4, 40,
            119, 19, -5, -26, 47, -25, 19, -118, 118, 104, -95, 38, -8, 96, -105, -18,
            121, 100, 123, 101, 81, -56, 22, 111, -70, -72, 13, 35, -88, 125, 47, -80,
            95, -111, -104, -125, -116, 106, 66, 103, -28, 122, 23, -38, -39, 36, 7, -4,
            -111, 14, -99, 89, -48, -79, -49, -126, 48, 99, 2, 92, 39, 18, -47, 38,
            -40, -32, 37, -67, 68, -44,
        )
    }
}
