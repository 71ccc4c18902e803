package com.bribetra.dot.face;

public final class R {
    private R() {}

    public static final class color {
        public static int dot_eye_gaze_liveness_background = 2131034258;
        public static int dot_face_auto_capture_background_overlay = 2131034259;
        public static int dot_face_auto_capture_circle_outline = 2131034260;
        public static int dot_face_auto_capture_circle_outline_stay_still = 2131034261;
        public static int dot_face_auto_capture_instruction_text = 2131034262;
        public static int dot_face_auto_capture_instruction_text_background = 2131034263;
        public static int dot_face_auto_capture_instruction_text_background_stay_still = 2131034264;
        public static int dot_face_auto_capture_instruction_text_stay_still = 2131034265;
        public static int dot_face_auto_capture_tracking_circle_outline = 2131034266;

        private color() {}
    }

    public static final class drawable {
        public static int animation_smile = 2131165338;
        public static int avd_done_big = 2131165346;
        public static int eye_gaze_liveness_object = 2131165388;
        public static int face_auto_capture_instruction_background = 2131165389;
        public static int face_auto_capture_instruction_background_stay_still = 2131165390;
        public static int ic_done_big = 2131165405;

        private drawable() {}
    }

    public static final class id {
        public static int content = 2131230871;
        public static int detection = 2131230898;
        public static int eye_gaze_liveness_fragment_container = 2131230934;
        public static int instruction = 2131231002;
        public static int instruction_anchor = 2131231003;
        public static int placeholder = 2131231139;
        public static int preview = 2131231145;

        private id() {}
    }

    public static final class layout {
        public static int dot_face_fragment_face_auto_capture = 2131427382;
        public static int dot_face_fragment_face_simple_capture = 2131427383;
        public static int dot_face_fragment_smile_liveness = 2131427385;
        public static int fragment_eye_gaze_liveness = 2131427387;

        private layout() {}
    }

    public static final class string {
        public static int dot_eye_gaze_liveness_instruction_face_not_present = 2131820643;
        public static int dot_eye_gaze_liveness_instruction_face_too_close = 2131820644;
        public static int dot_eye_gaze_liveness_instruction_face_too_far = 2131820645;
        public static int dot_eye_gaze_liveness_instruction_lighting = 2131820646;
        public static int dot_eye_gaze_liveness_instruction_watch_object = 2131820647;
        public static int dot_face_auto_capture_instruction_background_nonuniform = 2131820648;
        public static int dot_face_auto_capture_instruction_candidate_selection = 2131820649;
        public static int dot_face_auto_capture_instruction_device_pitch_too_high = 2131820650;
        public static int dot_face_auto_capture_instruction_expression_neutral_too_high = 2131820651;
        public static int dot_face_auto_capture_instruction_expression_neutral_too_low = 2131820652;
        public static int dot_face_auto_capture_instruction_eyes_too_closed = 2131820653;
        public static int dot_face_auto_capture_instruction_face_centering = 2131820654;
        public static int dot_face_auto_capture_instruction_face_not_present = 2131820655;
        public static int dot_face_auto_capture_instruction_face_too_close = 2131820656;
        public static int dot_face_auto_capture_instruction_face_too_far = 2131820657;
        public static int dot_face_auto_capture_instruction_glasses_present = 2131820658;
        public static int dot_face_auto_capture_instruction_lighting = 2131820659;
        public static int dot_face_auto_capture_instruction_mask_present = 2131820660;
        public static int dot_face_auto_capture_instruction_mouth_too_open = 2131820661;
        public static int dot_face_auto_capture_instruction_pitch_too_high = 2131820662;
        public static int dot_face_auto_capture_instruction_pitch_too_low = 2131820663;
        public static int dot_face_auto_capture_instruction_yaw_too_left = 2131820664;
        public static int dot_face_auto_capture_instruction_yaw_too_right = 2131820665;

        private string() {}
    }
}
