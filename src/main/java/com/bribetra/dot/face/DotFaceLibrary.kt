package com.bribetra.dot.face

import android.content.Context
import com.bribetra.dot.core.DotLibrary
import com.bribetra.dot.core.DotLibraryId
import com.bribetra.dot.core.license.LicenseFile
import com.bribetra.dot.autocapture.FaceLibraryFacade

/**
 * The DotFaceLibrary class serves as a root object (interface) to manage the lifecycle of the library
 *
 * @property id - a unique identifier of the library.
 *
 * @constructor - sets the library instance
 *
 * @param configuration the library configuration
 * @param dotFaceLibrary the library instance
 */
class DotFaceLibrary @JvmOverloads constructor(
    private val configuration: DotFaceLibraryConfiguration,
    private val dotFaceLibrary: FaceLibraryFacade = FaceLibraryFacade
) : DotLibrary {

    /**
     * The default facade is the FaceLibraryFacade object, so every instance built without one
     * shares it. Each call forwards the configuration given at construction.
     */
    override val id : DotLibraryId = DotLibraryId.FACE

    override fun initialize(context: Context, licenseFile: LicenseFile) {
        dotFaceLibrary.initialize(context, configuration, licenseFile)
    }

    override fun deinitialize() {
        dotFaceLibrary.release()
    }
}
