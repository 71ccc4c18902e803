/*
 * Accepts a license only if its contract's hwids array contains the identifier the resolver
 * derives from the app's package name, and reports the error message as the verifier's name.
 */
package com.bribetra.dot.license

import android.content.Context
import com.google.gson.JsonObject

internal class HardwareIdLicenseVerifier(
    private val hardwareId: Resolver,
    private val errorMessage: String,
) : SignatureVerifier {

    constructor() : this(hardwareId = Md5HardwareIdResolver(), errorMessage = "License is issued for different applicationId.")

    override fun getName(): String = errorMessage

    override fun verify(context: Context, jsonObject: JsonObject): Boolean {
        val hardwareIds = jsonObject
            .getAsJsonObject("contract")
            .getAsJsonArray("hwids")
            .map { jsonElement -> jsonElement.asString }

        val applicationId = context.packageName
        val resolvedHardwareId = hardwareId.resolve(applicationId)

        // Strings must match exactly, so any difference in case or whitespace in a listed id
        // rejects the license.
        return hardwareIds.contains(resolvedHardwareId)
    }
}
