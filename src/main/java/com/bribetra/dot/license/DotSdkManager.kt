package com.bribetra.dot.license

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.bribetra.dot.core.DotLibrary
import com.bribetra.dot.core.DotLibraryId
import com.bribetra.dot.core.DotSdkConfiguration
import com.bribetra.dot.core.license.License
import com.bribetra.dot.core.license.LicenseFile

public class DotSdkManager(
    private val gson: Gson,
    private val licenseVerifier: ConfigApplier
) {

    /**
     * A list of all initialized DOT SDK libraries.
     */
    private var libraries: List<DotLibrary>? = null

    /**
     * Initializes DOT SDK with the given [configuration].
     */
    @Synchronized
    public fun initialize(configuration: DotSdkConfiguration) {
        // A second call without deinitialize throws an IllegalStateException.
        check(libraries == null) { "DOT SDK is already initialized." }

        // The license bytes are decoded as UTF-8, and asJsonObject throws unless the top-level
        // JSON is an object.
        val jsonElement = JsonParser.parseString(configuration.licenseBytes.decodeToString())
        // The license is verified before it is mapped to License or handed to any library. If
        // verification throws, libraries stays null and initialize can be called again.
        licenseVerifier.apply(configuration.context, jsonElement.asJsonObject)

        val licenseFile = LicenseFile(
            configuration.licenseBytes,
            gson.fromJson(jsonElement, License::class.java),
        )

        configuration.libraries.forEach {
            it.initialize(configuration.context, licenseFile)
        }

        // This is set only after every library initialized, so isInitialized turns true only on
        // full success.
        libraries = configuration.libraries
    }

    /**
     * Deinitialize DOT SDK.
     */
    @Synchronized
    public fun deinitialize() {
        // Deinitializing twice, or before initializing, throws an IllegalStateException.
        val libs = checkNotNull(libraries) {
            "DOT SDK is not initialized."
        }

        libs
            .forEach { it.deinitialize() }

        libraries = null
    }

    /**
     * Returns true if the [DotLibrary] with [DotLibraryId] is initialized, false otherwise.
     */
    @Synchronized
    public fun isLibraryInitialized(libraryId: DotLibraryId): Boolean = libraries
        ?.let { ls -> ls.isNotEmpty() && ls.any { it.id == libraryId } }
        ?: false

    /**
     * Returns true if the DOT SDK is initialized, false otherwise.
     */
    @Synchronized
    public fun isInitialized(): Boolean {
        return libraries != null
    }
}
