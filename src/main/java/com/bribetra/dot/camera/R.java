package com.bribetra.dot.camera;

public final class R {
    private R() {
    }

    public static final class id {
        public static int camera_layout = 2131230844;
        public static int preview = 2131231145;

        private id() {
        }
    }
}
