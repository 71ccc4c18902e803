package com.bribetra.dot.core

import android.content.Context
import com.google.gson.GsonBuilder
import com.bribetra.dot.license.CompositeLicenseVerifier
import com.bribetra.dot.license.DotSdkManager
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException

object DotSdk {
    @JvmStatic
    val versionName: String = "7.0.0"
    private val instance: DotSdkManager
    /**
     * Built once, on first access to DotSdk, so every caller shares one manager and its
     * initialization state.
     */
    init {
        instance = DotSdkManager(
            gson = GsonBuilder().create(),
            licenseVerifier = CompositeLicenseVerifier()
        )
    }

    /**
     * Returns application id based on provided [Context].
     *
     * @param context   [Context] to retrieve application id. Ideal parameter is app [Context].
     * @return          An application id.
     */
    fun getApplicationId(context: Context): String = context.packageName

    /**
     * Check if SDK has been initialized.
     *
     * @return true if SDK is set up.
     */
    fun isInitialized(): Boolean = instance.isInitialized()

    /**
     * Check if particular library has been initialised.
     *
     * @param libraryId Identification of library to be checked.
     * @return true if library is set up.
     */
    internal fun isLibraryActive(libraryId: DotLibraryId): Boolean =
        instance.isLibraryInitialized(libraryId)

    /**
     * Initialize the SDK with a [DotSdkConfiguration].
     * 
     * @param configuration The configuration object containing license file and libraries to initialize.
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
    )
    fun initialize(configuration: DotSdkConfiguration) = instance.initialize(configuration)

    /**
     * Deinitializes the SDK. 
     */
    fun deinitialize() = instance.deinitialize()
}
