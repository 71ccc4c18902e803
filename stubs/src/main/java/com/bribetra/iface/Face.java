// Stand-in for the native face engine's detected face; all from grey levels of the face box B found by FaceHandler.
// Eyes: darkness-weighted centres of B's windows x 15-45% / 55-85%, y 25-55%; nose tip (50%, 62%), mouth corners (33/67%, 78%).
// Brightness/contrast = mean/deviation of B; sharpness = mean gradient; shadow = left/right half difference; background
// uniformity = deviation outside B; unique intensity levels = distinct grey levels; specularity = share of near-white
// pixels; eye/mouth status and glasses = how much darker the eye windows / mouth / nose bridge are than B; expression
// neutral = -mouth status; mask = colour difference of upper and lower face; passive liveness = texture (levels and
// gradient); roll = eye-line angle, yaw/pitch = offset of the eyes' midpoint from B's centre line / 40% line.
// Scores are mapped linearly onto -10000..10000 and clipped; the template is TemplateInfo's thumbnail of B.
package com.bribetra.iface;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.KeypointID;

import java.util.EnumMap;
import java.util.Map;

public class Face {
    private final FaceHandler handler;
    private final RawBGRImage image;
    private final int x0, y0, bw, bh;
    private final int[] grey;
    private final FacePoint leftEye, rightEye;
    private final Map<FaceAttributeId, Float> attributes = new EnumMap<>(FaceAttributeId.class);

    Face(FaceHandler handler, RawBGRImage image, int x0, int y0, int x1, int y1, float confidence) {
        this.handler = handler;
        this.image = image;
        this.x0 = x0;
        this.y0 = y0;
        bw = x1 - x0;
        bh = y1 - y0;
        grey = new int[bw * bh];
        for (int i = 0; i < grey.length; i++) grey[i] = FaceHandler.grey(image.pixelData, (y0 + i / bw) * image.width + x0 + i % bw);

        double[] face = stats(0, 0, 1, 1);
        double mean = face[0];
        leftEye = eye(0.15, 0.45, mean);
        rightEye = eye(0.55, 0.85, mean);
        double gradient = 0;
        boolean[] levels = new boolean[256];
        int levelCount = 0, specular = 0;
        for (int i = 0; i < grey.length; i++) {
            if (!levels[grey[i]]) levelCount++;
            levels[grey[i]] = true;
            if (grey[i] >= 250) specular++;
            if (i % bw + 1 < bw) gradient += Math.abs(grey[i + 1] - grey[i]);
            if (i + bw < grey.length) gradient += Math.abs(grey[i + bw] - grey[i]);
        }
        gradient /= grey.length;
        double sum = 0, squares = 0;
        int outside = 0;
        for (int i = 0; i < image.width * image.height; i++) {
            int x = i % image.width - x0, y = i / image.width - y0;
            if (x >= 0 && x < bw && y >= 0 && y < bh) continue;
            int v = FaceHandler.grey(image.pixelData, i);
            sum += v;
            squares += v * v;
            outside++;
        }
        double background = outside == 0 ? 0 : Math.sqrt(Math.max(0, squares / outside - Math.pow(sum / outside, 2)));
        double mouth = score(mean - stats(0.33, 0.7, 0.67, 0.86)[0], -32, 32);
        double[] upper = colour(0.2, 0.15, 0.8, 0.45), lower = colour(0.2, 0.62, 0.8, 0.92);
        float lx = leftEye.getX(), ly = leftEye.getY(), rx = rightEye.getX(), ry = rightEye.getY();

        attributes.put(FaceAttributeId.FACE_CONFIDENCE, confidence);
        attributes.put(FaceAttributeId.EYE_DISTANCE, (float) Math.hypot(rx - lx, ry - ly));
        attributes.put(FaceAttributeId.BRIGHTNESS, score(mean, 0, 255));
        attributes.put(FaceAttributeId.CONTRAST, score(face[1], 0, 64));
        attributes.put(FaceAttributeId.SHARPNESS, score(gradient, 0, 12));
        attributes.put(FaceAttributeId.SHADOW, score(-Math.abs(stats(0, 0, 0.5, 1)[0] - stats(0.5, 0, 1, 1)[0]), -128, 0));
        attributes.put(FaceAttributeId.BACKGROUND_UNIFORMITY, score(-background, -64, 0));
        attributes.put(FaceAttributeId.UNIQUE_INTENSITY_LEVELS, score(levelCount, 0, 256));
        attributes.put(FaceAttributeId.SPECULARITY, score(-specular / (double) grey.length, -0.1, 0));
        attributes.put(FaceAttributeId.EYE_STATUS_L, score(mean - stats(0.15, 0.25, 0.45, 0.55)[0], -32, 32));
        attributes.put(FaceAttributeId.EYE_STATUS_R, score(mean - stats(0.55, 0.25, 0.85, 0.55)[0], -32, 32));
        attributes.put(FaceAttributeId.MOUTH_STATUS, (float) mouth);
        attributes.put(FaceAttributeId.EXPRESSION_NEUTRAL, (float) -mouth);
        attributes.put(FaceAttributeId.GLASS_STATUS, score(mean - stats(0.45, 0.3, 0.55, 0.5)[0], -32, 32));
        attributes.put(FaceAttributeId.MASK, score(Math.abs(upper[0] - lower[0]) + Math.abs(upper[1] - lower[1]) + Math.abs(upper[2] - lower[2]), 0, 240));
        attributes.put(FaceAttributeId.PASSIVE_LIVENESS_NEARBY, (float) Math.round(50.0 * levelCount / 256 + 50 * Math.min(1, gradient / 12)));
        attributes.put(FaceAttributeId.ROLL_ANGLE, (float) Math.toDegrees(Math.atan2(ry - ly, rx - lx)));
        attributes.put(FaceAttributeId.YAW_ANGLE, 90 * ((lx + rx) / 2 - (x0 + bw / 2f)) / (bw / 2f));
        attributes.put(FaceAttributeId.PITCH_ANGLE, 90 * ((ly + ry) / 2 - (y0 + 0.4f * bh)) / (bh / 2f));
    }

    public float getAttribute(FaceAttributeId id) {
        return attributes.get(id);
    }

    public FaceBasicInfo getBasicInfo() {
        return new FaceBasicInfo(leftEye, rightEye);
    }

    public Keypoint[] getKeypoints(KeypointID... ids) {
        Keypoint[] keypoints = new Keypoint[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keypoints[i] = new Keypoint(switch (ids[i]) {
                case FACE_NOSE_TIP -> at(0.5, 0.62);
                case FACE_MOUTH_LEFT_CORNER -> at(0.33, 0.78);
                case FACE_MOUTH_RIGHT_CORNER -> at(0.67, 0.78);
            });
        }
        return keypoints;
    }

    public FaceHandler getDefaultFaceHandler() {
        return handler;
    }

    /** The face box with a quarter of its size around it, within the image. */
    public RawBGRImage getCropImage() {
        int cx0 = Math.max(0, x0 - bw / 4), cy0 = Math.max(0, y0 - bh / 4);
        int cw = Math.min(image.width, x0 + bw + bw / 4) - cx0, ch = Math.min(image.height, y0 + bh + bh / 4) - cy0;
        byte[] pixels = new byte[cw * ch * 3];
        for (int y = 0; y < ch; y++) System.arraycopy(image.pixelData, ((cy0 + y) * image.width + cx0) * 3, pixels, y * cw * 3, cw * 3);
        return new RawBGRImage(cw, ch, pixels);
    }

    /** Evaluates "ATTRIBUTE min max;..." in order; after the first value out of its range the rest stay unevaluated. */
    public ConditionsInfo[] evaluateConditionsFailFast(String conditions) {
        String[] items = conditions.split(";");
        ConditionsInfo[] result = new ConditionsInfo[items.length];
        boolean failed = false;
        for (int i = 0; i < items.length; i++) {
            String[] item = items[i].trim().split(" ");
            float min = Float.parseFloat(item[1]), max = Float.parseFloat(item[2]);
            float value = failed ? 0 : getAttribute(FaceAttributeId.valueOf(item[0]));
            result[i] = new ConditionsInfo(!failed, value, min, max);
            failed |= value < min || value > max;
        }
        return result;
    }

    public byte[] createTemplate() {
        double[] cells = new double[TemplateInfo.SIZE];
        double sum = 0, squares = 0;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                cells[i * 16 + j] = stats(j / 16.0, i / 16.0, (j + 1) / 16.0, (i + 1) / 16.0)[0];
                sum += cells[i * 16 + j];
                squares += cells[i * 16 + j] * cells[i * 16 + j];
            }
        }
        double mean = sum / cells.length, deviation = Math.sqrt(Math.max(0, squares / cells.length - mean * mean));
        byte[] thumbnail = new byte[TemplateInfo.SIZE];
        for (int i = 0; i < cells.length; i++) {
            thumbnail[i] = (byte) (deviation == 0 ? 0 : Math.max(-127, Math.min(127, Math.round((cells[i] - mean) / deviation * 32))));
        }
        return TemplateInfo.encode(thumbnail);
    }

    int area() {
        return bw * bh;
    }

    double distanceTo(Face other) {
        return Math.hypot(x0 + bw / 2.0 - other.x0 - other.bw / 2.0, y0 + bh / 2.0 - other.y0 - other.bh / 2.0);
    }

    private FacePoint at(double fx, double fy) {
        return new FacePoint((float) (x0 + fx * bw), (float) (y0 + fy * bh));
    }

    private FacePoint eye(double fx0, double fx1, double faceMean) {
        int xa = (int) (fx0 * bw), xb = (int) (fx1 * bw), ya = (int) (0.25 * bh), yb = (int) (0.55 * bh);
        double sum = 0, sx = 0, sy = 0;
        for (int y = ya; y < yb; y++) {
            for (int x = xa; x < xb; x++) {
                double weight = Math.max(0, faceMean - grey[y * bw + x]);
                sum += weight;
                sx += weight * x;
                sy += weight * y;
            }
        }
        return sum == 0 ? at((fx0 + fx1) / 2, 0.4) : new FacePoint((float) (x0 + sx / sum), (float) (y0 + sy / sum));
    }

    /** Mean and deviation of the grey levels in the part of the box given by fractions of its width and height. */
    private double[] stats(double fx0, double fy0, double fx1, double fy1) {
        int xa = (int) (fx0 * bw), ya = (int) (fy0 * bh), xb = Math.max(xa + 1, (int) (fx1 * bw)), yb = Math.max(ya + 1, (int) (fy1 * bh));
        double sum = 0, squares = 0;
        for (int y = ya; y < yb; y++) {
            for (int x = xa; x < xb; x++) {
                sum += grey[y * bw + x];
                squares += grey[y * bw + x] * grey[y * bw + x];
            }
        }
        int n = (xb - xa) * (yb - ya);
        return new double[]{sum / n, Math.sqrt(Math.max(0, squares / n - (sum / n) * (sum / n)))};
    }

    /** Mean B, G, R in the part of the box given by fractions of its width and height. */
    private double[] colour(double fx0, double fy0, double fx1, double fy1) {
        int xa = (int) (fx0 * bw), ya = (int) (fy0 * bh), xb = Math.max(xa + 1, (int) (fx1 * bw)), yb = Math.max(ya + 1, (int) (fy1 * bh));
        double[] colour = new double[3];
        for (int y = ya; y < yb; y++) {
            for (int x = xa; x < xb; x++) {
                for (int c = 0; c < 3; c++) colour[c] += (image.pixelData[((y0 + y) * image.width + x0 + x) * 3 + c] & 255) / (double) ((xb - xa) * (yb - ya));
            }
        }
        return colour;
    }

    private static float score(double value, double low, double high) {
        return (float) Math.max(-10000, Math.min(10000, -10000 + 20000 * (value - low) / (high - low)));
    }
}
