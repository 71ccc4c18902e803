package com.bribetra.dot.core

import android.content.Context
import com.bribetra.dot.core.license.LicenseFile

/**
 * Common interface for concrete libraries integrated with SDK.
 */
interface DotLibrary {
    /**
     * Identifies this library; DotSdk.isLibraryActive and checkDotLibrary take the same enum.
     */
    val id: DotLibraryId

    /**
     * Initializes the underlying library.
     *
     * @param context application context.
     */
    fun initialize(context: Context, licenseFile: LicenseFile)

    /**
     * De-initializes the underlying library.
     */
    fun deinitialize()
}
