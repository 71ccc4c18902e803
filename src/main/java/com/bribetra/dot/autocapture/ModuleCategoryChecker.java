/*
 * Validates a loaded module list: for each module category it counts the loaded modules whose id
 * belongs to that category, and throws IllegalArgumentException when any category has more than
 * one.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleCategory;
import com.bribetra.dot.face.modules.DotFaceModuleId;

import java.util.List;

public final class ModuleCategoryChecker implements ModuleListener {
    @Override
    final public void onModulesLoaded(List<DotFaceModule> modules) {
        for (DotFaceModuleCategory category : DotFaceModuleCategory.values()) {
            int count = 0;
            for (DotFaceModuleId id : category.getModules()) {
                for (DotFaceModule m : modules) {
                    // Every matching entry is counted, so the same module listed twice also
                    // exceeds the limit of one.
                    if (m.getId() == id) {
                        count++;
                    }
                }
            }
            if (count > 1) {
                throw new IllegalArgumentException("Requested modules contain more than one modules in category: " + category);
            }
        }
    }
}
