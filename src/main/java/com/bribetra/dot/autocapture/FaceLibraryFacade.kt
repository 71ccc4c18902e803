package com.bribetra.dot.autocapture

import android.content.Context
import com.bribetra.dot.core.license.LicenseFile
import com.bribetra.dot.face.DotFaceLibraryConfiguration
import com.bribetra.dot.face.modules.DotFaceModule
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId

/**
 * Face Library facade.
 */
object FaceLibraryFacade {
    /**
     * One engine is shared by every caller of this object, and release() closes that same instance
     * for all of them.
     */
    private val engine: FaceLibraryEngine = FaceLibraryEngine()

    /**
     * Gets the Face Library modules.
     *
     * @return list of modules of type [DotFaceModule].
     */
    fun getModules(): List<DotFaceModule> = engine.getModules()

    /**
     * Releases the Face Library.
     */
    fun release() = engine.close()

    /**
     * Initializes the Face Library with the given [configuration] and [licenseFile].
     *
     * @param configuration the configuration of the Face Library.
     * @param licenseFile the license file.
     */
    fun initialize(context: Context, configuration: DotFaceLibraryConfiguration, licenseFile: LicenseFile) =
            engine.initialize(context, configuration, licenseFile)

    /**
     * Returns whether the given module category is enabled.
     *
     * @param moduleCategory enum value represents the module category id.
     */
    fun isModuleEnabled(moduleCategory: DotFaceModuleCategory) =
            engine.isCategoryEnabled(moduleCategory)

    /**
     * Returns whether the given module is enabled.
     *
     * @param moduleId enum value represents the module id.
     */
    fun isModuleEnabled(moduleId: DotFaceModuleId) =
            engine.isModuleEnabled(moduleId)
}
