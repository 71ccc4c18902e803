// Stand-in for the native face engine's face handler. Detection: pixels whose colour differs from the mean border colour
// by more than max(48, 3x the border's mean deviation) (|dB|+|dG|+|dR|) mark the face; each run of columns holding such
// pixels is one face, boxed by them; confidence = 10000 x the box's share of such pixels x clarity (their mean difference
// above the threshold over twice the threshold, at most 1). Faces whose eye distance is outside minFacePx..maxFacePx or
// whose confidence is under FACEDET_CONFIDENCE_THRESHOLD are dropped; the largest maxFaces are kept. Match score =
// 100 x the correlation of two templates' thumbnails (0 if negative).
package com.bribetra.iface;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.IFaceExceptionCode;
import com.bribetra.iface.enums.Parameter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FaceHandler {
    private final Map<Parameter, String> params = new EnumMap<>(Parameter.class);

    public void setParam(Parameter parameter, String value) {
        params.put(parameter, value);
    }

    public Face[] detect(RawBGRImage image, int minFacePx, int maxFacePx, int maxFaces) {
        int w = image.width, h = image.height;
        byte[] p = image.pixelData;
        int[] border = new int[2 * (w + h)];
        int n = 0;
        for (int x = 0; x < w; x++) {
            border[n++] = x;
            border[n++] = (h - 1) * w + x;
        }
        for (int y = 0; y < h; y++) {
            border[n++] = y * w;
            border[n++] = y * w + w - 1;
        }
        double[] mean = new double[3];
        for (int i : border) {
            for (int c = 0; c < 3; c++) mean[c] += (p[i * 3 + c] & 255) / (double) n;
        }
        double deviation = 0;
        for (int i : border) deviation += colourDifference(p, i, mean) / n;
        double threshold = Math.max(48, 3 * deviation);

        float[] difference = new float[w * h];
        int[] columnCount = new int[w];
        for (int i = 0; i < w * h; i++) {
            difference[i] = (float) colourDifference(p, i, mean);
            if (difference[i] > threshold) columnCount[i % w]++;
        }

        double minConfidence = Double.parseDouble(params.getOrDefault(Parameter.FACEDET_CONFIDENCE_THRESHOLD, "0"));
        List<Face> faces = new ArrayList<>();
        int noise = Math.max(1, h / 100);
        for (int x0 = 0; x0 < w; x0++) {
            if (columnCount[x0] <= noise) continue;
            int x1 = x0;
            while (x1 < w && columnCount[x1] > noise) x1++;
            int y0 = -1, y1 = -1;
            for (int y = 0; y < h; y++) {
                int count = 0;
                for (int x = x0; x < x1; x++) if (difference[y * w + x] > threshold) count++;
                if (count > Math.max(1, (x1 - x0) / 100)) {
                    if (y0 < 0) y0 = y;
                    y1 = y + 1;
                }
            }
            if (x1 - x0 >= 8 && y1 - y0 >= 8) {
                int marked = 0;
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        if (difference[y * w + x] > threshold) {
                            marked++;
                            sum += difference[y * w + x];
                        }
                    }
                }
                double clarity = Math.min(1, (sum / marked - threshold) / (2 * threshold));
                float confidence = (float) (10000.0 * marked / ((x1 - x0) * (y1 - y0)) * clarity);
                Face face = new Face(this, image, x0, y0, x1, y1, confidence);
                float eyeDistance = face.getAttribute(FaceAttributeId.EYE_DISTANCE);
                if (eyeDistance >= minFacePx && eyeDistance <= maxFacePx && confidence >= minConfidence) faces.add(face);
            }
            x0 = x1;
        }
        faces.sort((a, b) -> Integer.compare(b.area(), a.area()));
        return faces.subList(0, Math.min(maxFaces, faces.size())).toArray(new Face[0]);
    }

    public TemplateInfo getTemplateInfo(byte[] template) {
        return TemplateInfo.read(template);
    }

    public float matchTemplates(byte[] first, byte[] second) {
        if (TemplateInfo.read(first).getVersion().getMinor() != TemplateInfo.read(second).getVersion().getMinor()) {
            throw new IFaceException(IFaceExceptionCode.VERIFICATION_INCOMPATIBLE, "templates of different versions");
        }
        double ab = 0, aa = 0, bb = 0;
        for (int i = 2; i < TemplateInfo.SIZE + 2; i++) {
            ab += first[i] * second[i];
            aa += first[i] * first[i];
            bb += second[i] * second[i];
        }
        return aa == 0 || bb == 0 ? 0 : (float) Math.min(100, Math.max(0, 100 * ab / Math.sqrt(aa * bb)));
    }

    public void close() {
        params.clear();
    }

    static int grey(byte[] pixels, int pixel) {
        return (29 * (pixels[pixel * 3] & 255) + 150 * (pixels[pixel * 3 + 1] & 255) + 77 * (pixels[pixel * 3 + 2] & 255)) >> 8;
    }

    private static double colourDifference(byte[] pixels, int pixel, double[] colour) {
        double sum = 0;
        for (int c = 0; c < 3; c++) sum += Math.abs((pixels[pixel * 3 + c] & 255) - colour[c]);
        return sum;
    }
}
