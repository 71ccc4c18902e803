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
     * Each call creates a new AES-256 key and a random IV, so encrypting the same plaintext twice
     * gives different output. The AES key is returned only in RSA-wrapped form.
     */
    override fun encrypt(plaintext: ByteArray): EncryptionOutput {
        // 1. generate symmetric key
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256)
        val key = keyGenerator.generateKey()

        val publicKeyRsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding")

        // 2. Unmask the X.509-encoded RSA public key with the byte table.
        val result = ArrayList<Byte>(550)
        var i = 0
        var j = 0

        while (i < 550) {
            // Byte i of the key is XORed with byte i of the table, so the table must hold at least
            // 550 bytes.
            result.add((maskedPublicKey[i].toInt() xor ByteTable.getData()[j].toInt()).toByte())
            i += 1
            j += 1
        }

        val xoredPublicKey = result.toByteArray()

        val rsaPublicKeySpec = X509EncodedKeySpec(xoredPublicKey)
        val kf = KeyFactory.getInstance("RSA")
        val publicKey = kf.generatePublic(rsaPublicKeySpec)

        // 3. Encrypt the symmetric private key with the asymmetric public key.
        publicKeyRsa.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedSymmetricKey = publicKeyRsa.doFinal(key.encoded)

        // 4. Generate an IV for the symmetric cipher
        val initializationVector = ByteArray(16)
        SecureRandom().nextBytes(initializationVector)

        // 5. Encrypt data.
        val symmetricKeyAes = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val ivSpec = IvParameterSpec(initializationVector)
        symmetricKeyAes.init(Cipher.ENCRYPT_MODE, key, ivSpec)
        // CBC with PKCS5 padding always adds 1 to 16 bytes. Example: 20 bytes become 32, and 32
        // bytes become 48.
        val ciphertext = symmetricKeyAes.doFinal(plaintext)

        // 6. Return output
        return EncryptionOutput(encryptedSymmetricKey, initializationVector, ciphertext)
    }

    companion object {
        // XOR-masked public key bytes (placeholder)
        private val maskedPublicKey = ByteArray(550)
    }
}
