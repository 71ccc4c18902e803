/*
 * Returns the face-size validator for the first detection module found among the loaded modules,
 * fast or balanced. Throws IllegalStateException when neither is loaded.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleId;

public final class DetectorFactory {

    public static DetectionConfigurator createDetector() {
        // When both modules are loaded, list order decides.
        for (final DotFaceModule dotFaceModule : FaceLibraryFacade.INSTANCE.getModules()) {
            if (dotFaceModule.getId() == DotFaceModuleId.DETECTION_FAST) {
                return new MinFaceSizeValidator();
            } else if (dotFaceModule.getId() == DotFaceModuleId.DETECTION_BALANCED) {
                return new FaceSizeValidator();
            }
        }
        throw new IllegalStateException("No detection module activated.");
    }
}
