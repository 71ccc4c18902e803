package com.bribetra.dot.autocapture;

import java.util.List;

/**
 * Selects the detected faces to be used for auto capture.
 */
public interface FaceFilter {

    /**
     * Select which of the detected faces should be used for auto capture.
     *
     * @param parameters auto capture frame parameters.
     * @return the names of the conditions the frame fails.
     */
    public List<String> process(FaceAutoCaptureFrameParameters parameters);

}
