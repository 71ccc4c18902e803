/*
 * Checks how PreviewCalculator maps a camera image onto a view for the fit and fill scale types,
 * as normalised rectangles of the turned image. The visible rectangle is the part of the image the
 * view covers, and the detection rectangle is where detection looks.
 */
package com.bribetra.dot.face.commons.autocapture.preview;

import static org.junit.Assert.assertEquals;

import androidx.camera.view.PreviewView;

import com.bribetra.dot.core.geometry.RectangleDouble;
import com.bribetra.dot.image.ImageRotation;
import com.bribetra.dot.image.ImageSize;

import org.junit.Test;

public class PreviewCalculatorTest {
    private final PreviewCalculator calculator = PreviewCalculatorFactory.INSTANCE.create();

    @Test
    public void fitShowsTheWholeTurnedImageInsideTheView() {
        // A 640x480 image turned 90° is 480x640. Fitting it into 1080x1080 scales by 1080/640, so
        // the view spans 640 image units across the 480-wide image. That leaves 80 on each side:
        // -80/480 = -1/6 and 560/480 = 7/6.
        Preview preview = calculator.calculate(new ImageSize(640, 480), new ImageSize(1080, 1080),
                ImageRotation.CLOCKWISE_90, PreviewView.ScaleType.FIT_CENTER);

        assertEquals(new ImageSize(480, 640), preview.getSourceImageSize());
        assertRectangle(-1 / 6.0, 0, 7 / 6.0, 1, preview.getVisibleNormalizedRectangle());
        // Under fit the detection area stays the whole image.
        assertRectangle(0, 0, 1, 1, preview.getDetectionNormalizedRectangle());
        // The placeholder ratio is 0.76 of the shorter side.
        assertEquals(0.76, preview.getPlaceholderDiameterToShorterSideRatio(), 1e-9);
    }

    @Test
    public void fillShowsTheMiddleOfTheImage() {
        // Filling 1080x1080 with 480x640 scales by 1080/480 = 2.25, so the view shows 480 of the
        // 640 rows. The 80 cut at top and bottom give 80/640 = 0.125 and 560/640 = 0.875.
        Preview preview = calculator.calculate(new ImageSize(480, 640), new ImageSize(1080, 1080),
                ImageRotation.NONE, PreviewView.ScaleType.FILL_CENTER);

        assertRectangle(0, 0.125, 1, 0.875, preview.getVisibleNormalizedRectangle());
        // Under fill the detection area is limited to what is visible.
        assertRectangle(0, 0.125, 1, 0.875, preview.getDetectionNormalizedRectangle());
    }

    private static void assertRectangle(double left, double top, double right, double bottom, RectangleDouble actual) {
        // Each edge is compared to 1e-9, enough for the exact fractions above.
        assertEquals(left, actual.getLeft(), 1e-9);
        assertEquals(top, actual.getTop(), 1e-9);
        assertEquals(right, actual.getRight(), 1e-9);
        assertEquals(bottom, actual.getBottom(), 1e-9);
    }
}
