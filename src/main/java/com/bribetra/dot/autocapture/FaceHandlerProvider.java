/*
 * Lazily builds one process-wide FaceHandler and configures it from the first detection module
 * found and an optional library configuration. Both methods synchronize on the class, so creation
 * and release never interleave. The configuration argument is read only on the call that creates
 * the handler; later calls return the stored handler unchanged. release closes the handler and
 * clears the field, so the next getFaceHandler builds a fresh one. release must only be called
 * after a handler has been created.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.DotFaceLibraryConfiguration;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.modules.DotFaceModuleId;
import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.enums.FaceCropMethodValue;
import com.bribetra.iface.enums.FaceTemplateExtractionSpeedAccuracyMode;
import com.bribetra.iface.enums.FacedetSpeedAccuracyMode;
import com.bribetra.iface.enums.Parameter;

/**
 * Provides access to a shared FaceHandler, created on first use.
 */
public final class FaceHandlerProvider {

    private static FaceHandler faceHandler;

    /**
     * Maximum detection image size, kept as text because setParam takes string values.
     */
    private static final String MAX_IMAGE_SIZE = Integer.toString(1200);

    public synchronized static FaceHandler getFaceHandler(final DotFaceLibraryConfiguration dotFaceLibraryConfiguration) {
        if (faceHandler == null) {
            faceHandler = new FaceHandler();

            faceHandler.setParam(Parameter.FACE_CROP_METHOD, FaceCropMethodValue.FULL_FRONTAL.toString());
            faceHandler.setParam(Parameter.FACE_DET_MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);

            final FaceLibraryFacade faceLibraryFacade = FaceLibraryFacade.INSTANCE;
            boolean detectionModuleFound = false;
            // The first detection module in the list wins. Both modes use fast template extraction
            // and a minimum background ratio of 1; only the detection speed mode differs.
            for (final DotFaceModule module : faceLibraryFacade.getModules()) {
                if (module.getId() == DotFaceModuleId.DETECTION_FAST) {
                    faceHandler.setParam(Parameter.FACEDET_SPEED_ACCURACY_MODE, FacedetSpeedAccuracyMode.FAST.toString());
                    faceHandler.setParam(Parameter.FACETMPLEXT_SPEED_ACCURACY_MODE, FaceTemplateExtractionSpeedAccuracyMode.FAST.toString());
                    faceHandler.setParam(Parameter.MIN_BG_RATIO, "1");
                    detectionModuleFound = true;
                    break;
                } else if (module.getId() == DotFaceModuleId.DETECTION_BALANCED) {
                    faceHandler.setParam(Parameter.FACEDET_SPEED_ACCURACY_MODE, FacedetSpeedAccuracyMode.BALANCED.toString());
                    faceHandler.setParam(Parameter.FACETMPLEXT_SPEED_ACCURACY_MODE, FaceTemplateExtractionSpeedAccuracyMode.FAST.toString());
                    faceHandler.setParam(Parameter.MIN_BG_RATIO, "1");
                    detectionModuleFound = true;
                    break;
                }
            }

            if (!detectionModuleFound) {
                throw new IllegalStateException("No detection module activated.");
            }

            if (dotFaceLibraryConfiguration != null) {
                // The threshold is scaled by 10000 before being passed as text; e.g. 0.5 becomes
                // "5000.0".
                final double faceDetectionConfidenceThreshold = dotFaceLibraryConfiguration.getFaceDetectionConfidenceThreshold() * 10000.0;
                faceHandler.setParam(Parameter.FACEDET_CONFIDENCE_THRESHOLD, String.valueOf(faceDetectionConfidenceThreshold));
            }
        }

        return faceHandler;
    }

    public static synchronized void release() {
        faceHandler.close();
        faceHandler = null;
    }
}
