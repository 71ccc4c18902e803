/*
 * Sets up and tears down the face library. initialize has the module manager check the configured
 * modules against the license and get a features string, configures IFace, starts it with the
 * license bytes and that string, then creates the shared FaceHandler. close clears the modules,
 * releases the handler and terminates IFace. The query methods only read what the module manager
 * holds.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import com.bribetra.dot.core.Logger
import com.bribetra.dot.core.license.LicenseFile
import com.bribetra.dot.face.DotFaceLibraryConfiguration
import com.bribetra.dot.face.modules.DotFaceModule
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId
import com.bribetra.iface.IFace

class FaceLibraryEngine {

    /**
     * Shared by initialize, close and every query method, so the queries reflect whatever
     * initialize loaded and close cleared.
     */
    private val moduleManager = IFaceModelManager(ModelLoader())

    /**
     * Teardown clears the modules first, then releases the FaceHandler, and terminates IFace last.
     */
    fun close() {
        moduleManager.clearModules()

        Logger.i(TAG, "Closing FaceHandler...")
        FaceHandlerProvider.release()
        Logger.i(TAG, "FaceHandler closed.")

        Logger.i(TAG, "Terminating IFace...")
        IFace.getInstance().terminate()
        Logger.i(TAG, "IFace terminated.")
    }

    fun initialize(
        context: Context,
        configuration: DotFaceLibraryConfiguration,
        licenseFile: LicenseFile
    ) {
        // These checkers go to the module manager with the configured modules; only the first is
        // built from the license content.
        val licenseModules = listOf(
            LicenseChecker(licenseFile.license),
            ModuleCategoryChecker(),
            ModuleListLogger(),
            ModuleVersionValidator()
        )

        // Must run before IFace initialisation, because its result is the features string that
        // IFace is initialised with.
        val featuresString = moduleManager.initialize(context, configuration.modules, licenseModules)
        initializeIFace(licenseFile.bytes, featuresString)

        Logger.i(TAG, "Creating FaceHandler...")
        // Created only after IFace is initialised, and released again in close.
        FaceHandlerProvider.getFaceHandler(configuration)
        Logger.i(TAG, "FaceHandler created successfully.")
    }

    /**
     * Logs the library version before configuring; it runs only from initialize, once the features
     * string exists.
     */
    private fun initializeIFace(licenseFileBytes: ByteArray, featuresString: String) {
        Logger.i(TAG, "Initializing ${IFace.getInstance().version}...")
        // IFace is configured before initWithLicence is called.
        IFaceConfigurator.configureIFace()
        IFace.getInstance().initWithLicence(licenseFileBytes, featuresString)
        Logger.i(TAG, "IFace initialized successfully.")
    }

    fun isCategoryEnabled(moduleCategory: DotFaceModuleCategory): Boolean {
        return moduleManager.containsModuleOfCategory(moduleCategory)
    }

    fun isModuleEnabled(moduleId: DotFaceModuleId): Boolean {
        return moduleManager.containsModule(moduleId)
    }

    fun getModules(): List<DotFaceModule> {
        return moduleManager.modules
    }

    private companion object {
        /**
         * One log tag for every log line of this class.
         */
        private val TAG = "dot-face:" + "o"
    }
}
