/*
 * Checks that the expiration date in a license JSON's contract has not passed relative to a fixed
 * check date, and reports its error message as its name.
 */
package com.bribetra.dot.license

import android.content.Context
import com.google.gson.JsonObject
import java.util.Calendar

internal class ExpirationLicenseVerifier(
    private val dateToVerify: Calendar,
    private val errorMessage: String,
) : SignatureVerifier {

    constructor() : this(Calendar.getInstance(), "License is expired.")

    override fun getName(): String = errorMessage

    override fun verify(context: Context, jsonObject: JsonObject): Boolean {
        val expiration = jsonObject
            .getAsJsonObject("contract")
            .getAsJsonObject("expiration")

        val expirationDate = if (expiration != null) {
            Calendar.getInstance().apply {
                set(expiration["year"].asInt, expiration["month"].asInt, expiration["day"].asInt)
            }
        } else {
            null
        }

        // A license without an expiration object always passes; otherwise the check date may equal
        // the built date, and only a later one fails.
        return expirationDate == null || !dateToVerify.after(expirationDate)
    }
}
