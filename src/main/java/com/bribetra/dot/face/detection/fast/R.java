package com.bribetra.dot.face.detection.fast;

public final class R {
    private R() {}

    public static final class raw {
        public static int face_attribute_eye_status = 2131755008;
        public static int face_attribute_eye_status_sha1 = 2131755009;
        public static int face_attribute_glass_status = 2131755010;
        public static int face_attribute_glass_status_sha1 = 2131755011;
        public static int face_attribute_mouth_status = 2131755012;
        public static int face_attribute_mouth_status_sha1 = 2131755013;
        public static int face_detector_eye_validation = 2131755016;
        public static int face_detector_eye_validation_sha1 = 2131755017;
        public static int face_detector_face_regressor = 2131755018;
        public static int face_detector_face_regressor_sha1 = 2131755019;
        public static int face_detector_landmarks_fast = 2131755020;
        public static int face_detector_landmarks_fast_sha1 = 2131755021;

        private raw() {}
    }
}
