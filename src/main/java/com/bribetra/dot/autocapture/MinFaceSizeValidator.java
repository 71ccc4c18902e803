/*
 * Rejects a minimum face size below 12 pixels. The source size is not checked.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.image.ImageSize;

/**
 * Min face size validator
 */
public final class MinFaceSizeValidator implements DetectionConfigurator {
    @Override
	public final void configure(int minFaceSize, ImageSize sourceSize) {
		// 12 passes and 11 throws.
		if (minFaceSize < 12) {
			throw new IllegalArgumentException("Min face size is 12 pixels, but was " + minFaceSize);
		}
	}

}
