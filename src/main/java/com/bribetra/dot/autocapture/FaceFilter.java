package com.bribetra.dot.autocapture;

import java.util.ArrayList;

/**
 * Selects the detected faces to be used for auto capture.
 */
public interface FaceFilter {

    /**
     * Select which of the detected faces should be used for auto capture.
     *
     * @param parameters auto capture frame parameters.
     * @return the selected faces.
     */
    public ArrayList selectFaces(FaceAutoCaptureFrameParameters parameters);

}
