package com.bribetra.dot.autocapture

import com.bribetra.dot.core.Logger
import com.bribetra.dot.face.modules.DotFaceModule

/**
 * Logs the ids and versions of the loaded modules; it accepts any list.
 */
class ModuleListLogger : ModuleListener {

    override fun onModulesLoaded(modules: List<DotFaceModule>) {
        Logger.i(TAG, "Loaded modules: " + modules.joinToString { "${it.id} ${it.versionName}" })
    }

    private companion object {
        private const val TAG = "dot-face:modules"
    }
}
