/*
 * Collects the models of the given face modules, installs them into a "dot" folder under the app's
 * files directory and records the modules so later queries can test which are loaded. initialize
 * notifies listeners first, then flattens the models, creates the folder and deploys. It appends
 * the modules only after deployment succeeds. deployModels depends on modelFolder having been set
 * by initialize beforehand.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import android.content.res.Resources
import com.bribetra.dot.face.iface.IFaceModel
import com.bribetra.dot.face.modules.DotFaceModule
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId
import java.io.File
import java.security.MessageDigest

class IFaceModelManager(private val ifaceModelDeployerFactory: IFaceModelDeployerFactory) {
    private var modelFolder: File? = null
    /**
     * Grows with each successful initialize and is emptied only by clearModules; a module passed
     * in twice is listed twice.
     */
    val modules: ArrayList<DotFaceModule> = ArrayList()

    public fun clearModules() {
        modules.clear()
    }

   private fun deployModels(resources: Resources, models: ArrayList<IFaceModel>): String {
       // The SHA-1 digest is passed through the holder, stream digester and raw-resource
       // comparator into the installer, which installs into modelFolder.
       val digest = MessageDigest.getInstance("SHA-1")
        val digestHolder = DigestHolder(digest)
        val streamDigester = StreamDigester(digestHolder)
        val resourceComparator = RawResourceComparator(resources, streamDigester)
        val modelFileInstaller = ModelFileInstaller(resourceComparator, resources, modelFolder)

        modelFileInstaller.installModels(models)

        return modelFileInstaller.modelDirectory.absolutePath
    }

    public fun containsModule(moduleId: DotFaceModuleId): Boolean {
        return modules.any { it.id == moduleId }
    }

    public fun containsModuleOfCategory(moduleCategory: DotFaceModuleCategory): Boolean {
        // True when any loaded module's id appears among the category's module ids.
        return modules.any { module -> moduleCategory.modules.any { module.id == it } }
    }

    public fun initialize(
        context: Context,
        modules: List<DotFaceModule>,
        moduleListeners: List<ModuleListener>
    ): String {
        // Listeners are told about the modules before deployment, so they are notified even when
        // deployment then fails.
        moduleListeners.forEach { moduleListener ->
            moduleListener.onModulesLoaded(modules)
        }

        // Concatenates every module's model list into one ArrayList, keeping module order and any
        // duplicates.
        val iFaceModels = modules
            .asSequence()
            .map { it.iFaceModels }
            .fold(ArrayList<IFaceModel>()) { allModels, moduleModels ->
                allModels.addAll(
                    moduleModels
                )
                allModels
            }

        modelFolder = File(context.filesDir, "dot")

        // mkdir creates only this final directory, not any missing parent.
        if (!modelFolder!!.exists()) {
            modelFolder!!.mkdir()
        }

        val modelDirectoryPath: String

        try {
            modelDirectoryPath = deployModels(context.resources, iFaceModels)
        } catch (e: Exception) {
            // Any deployment failure is rethrown as a RuntimeException with the cause kept, and
            // the modules are then not recorded.
            throw RuntimeException("Unable to deploy IFace models.", e)
        }

        // Appends to the existing list rather than replacing it; clearModules must be called to
        // start over.
        this.modules.addAll(modules)

        return modelDirectoryPath
    }
}
