/*
 * Holds the eye, nose and mouth landmarks of one face together with the frame they came from, and
 * derives a face center. create reads the eye distance attribute, both eye positions from the
 * basic info and three keypoints. The private constructor then computes the center by shifting the
 * eye midpoint down by a quarter of the eye distance. Only the eye distance, face, center and
 * frame have getters; the other points appear only in toString.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.commons.geom.Point;
import com.bribetra.iface.Face;
import com.bribetra.iface.Keypoint;
import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.KeypointID;

public final class FaceKeypoints {
    private final Face face;
    private final ImageFrame photo;

    /**
     * Set only in the constructor, and it must be assigned before computeFaceCenter runs, because
     * that method reads it.
     */
    private int eyeDistance;
    private final Point eyeLeft;
    private final Point eyeRight;
    private final Point noseTip;
    private final Point mouthLeftCorner;
    private final Point mouthRightCorner;
    private final Point faceCenter;

    /**
     * Example: eyes at (100, 200) and (160, 204) with eye distance 60 give midpoint (130, 202);
     * the offset 15 is added to y, giving center (130, 217). The offset uses integer division, so
     * an eye distance of 62 also gives 15.
     */
    private Point computeFaceCenter(Point left, Point right) {
        Point center = new Point((left.getX() + right.getX()) / 2, (left.getY() + right.getY()) / 2);
        int faceCenterOffset = (eyeDistance / 4);
        return new Point(center.getX(), center.getY() + faceCenterOffset);
    }

    private FaceKeypoints(Face face, ImageFrame photo, int eyeDistance, Point eyeLeft, Point eyeRight, Point noseTip, Point mouthLeftCorner, Point mouthRightCorner) {
        this.face = face;
        this.photo = photo;

        this.eyeDistance = eyeDistance;
        this.eyeLeft = eyeLeft;
        this.eyeRight = eyeRight;
        this.noseTip = noseTip;
        this.mouthLeftCorner = mouthLeftCorner;
        this.mouthRightCorner = mouthRightCorner;

        // Runs last so that eyeDistance and both eye points are already set.
        this.faceCenter = computeFaceCenter(eyeLeft, eyeRight);
    }

    public static FaceKeypoints create(Face face, ImageFrame photo) {
        // The cast to int truncates any fractional part of the attribute.
        int eyeDistance = (int) face.getAttribute(FaceAttributeId.EYE_DISTANCE);
        // The keypoints are read back by index, so the order requested here must match indices 0
        // to 2 below.
        Keypoint[] keypoints = face.getKeypoints(KeypointID.FACE_NOSE_TIP, KeypointID.FACE_MOUTH_LEFT_CORNER, KeypointID.FACE_MOUTH_RIGHT_CORNER);
        Point eyeLeft = face.getBasicInfo().getLeftEye().toPoint();
        Point eyeRight = face.getBasicInfo().getRightEye().toPoint();

        Point noseTip = keypoints[0].getPos().toPoint();
        Point mouthLeftCorner = keypoints[1].getPos().toPoint();
        Point mouthRightCorner = keypoints[2].getPos().toPoint();

        return new FaceKeypoints(face, photo, eyeDistance, eyeLeft, eyeRight, noseTip, mouthLeftCorner, mouthRightCorner);
    }

    public int getEyeDistance() {
        return eyeDistance;
    }

    public Face getFace() {
        return face;
    }

    public Point getFaceCenter() {
        return faceCenter;
    }

    public ImageFrame getPhoto() {
        return photo;
    }

    @Override
    public String toString() {
        return "FaceKeypoints{"
                + "face=" + face
                + ", eyeDistance=" + eyeDistance
                + ", eyeLeft=" + eyeLeft
                + ", eyeRight=" + eyeRight
                + ", noseTip=" + noseTip
                + ", mouthLeftCorner=" + mouthLeftCorner
                + ", mouthRightCorner=" + mouthRightCorner
                + ", faceCenter=" + faceCenter
                + ", photo=" + photo
                + '}';
    }
}
