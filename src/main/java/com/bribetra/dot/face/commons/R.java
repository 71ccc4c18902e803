package com.bribetra.dot.face.commons;

public final class R {
    private R() {}

    public static final class drawable {
        public static int animation_zoom_eye = 2131165339;
        public static int animation_zoom_eye_placeholder = 2131165340;

        private drawable() {}
    }

    public static final class id {
        public static int content = 2131230871;
        public static int detection = 2131230898;
        public static int eye = 2131230933;
        public static int eye_placeholder = 2131230935;
        public static int eye_placeholder_anchor = 2131230936;
        public static int face_placeholder = 2131230938;
        public static int guideline_bottom = 2131230972;
        public static int guideline_left = 2131230973;
        public static int guideline_right = 2131230974;
        public static int guideline_top = 2131230975;
        public static int instruction = 2131231002;
        public static int instruction_anchor = 2131231003;
        public static int preview = 2131231145;
        public static int target_eye_placeholder_anchor = 2131231252;

        private id() {}
    }

    public static final class layout {
        public static int dot_face_fragment_magnifeye_liveness = 2131427384;

        private layout() {}
    }

    public static final class string {
        public static int dot_face_magnifeye_liveness_instruction_eye_centering = 2131820666;

        private string() {}
    }
}
