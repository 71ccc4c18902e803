/*
 * Rejects loaded modules whose version name differs from the fixed core version by throwing
 * IllegalArgumentException at the first mismatch; an empty list passes.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.modules.DotFaceModule;

import java.util.List;

public final class ModuleVersionValidator implements ModuleListener {

    // attributes
    private final String coreVersion;

    public ModuleVersionValidator() {
        // Compared by exact string equality, so a name such as "7.0" does not match.
        coreVersion = "7.0.0";
    }

    @Override
    public void onModulesLoaded(List<DotFaceModule> modules) {
        for (DotFaceModule module : modules) {
            if (!coreVersion.equals(module.getVersionName())) {
                throw new IllegalArgumentException("Version mismatch. Requested module " + module + " version " + module.getVersionName() + " does not match core module version: " + coreVersion);
            }
        }
    }
}
