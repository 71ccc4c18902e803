/*
 * Precondition helpers that throw IllegalStateException through check, naming the module or
 * category in the message, when FaceLibraryFacade.isModuleEnabled reports it as disabled.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId

fun requireModuleActivated(moduleId: DotFaceModuleId) {
    check(FaceLibraryFacade.isModuleEnabled(moduleId)) {
        "Module: '$moduleId' is not activated."
    }
}

fun requireCategoryActivated(moduleCategory: DotFaceModuleCategory) {
    check(FaceLibraryFacade.isModuleEnabled(moduleCategory)) {
        "Module category: '$moduleCategory' is not activated."
    }
}
