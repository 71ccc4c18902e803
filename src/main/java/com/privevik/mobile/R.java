package com.privevik.mobile;

public final class R {
    private R() {
    }

    public static final class anim {
        // 0x7f02004d, not 0x7f01004d: Debian's aapt gives type 0x01 to attr only (public.xml pins it)
        public static int scale_button_anim = 2130837581;

        private anim() {
        }
    }

    public static final class color {
        public static int dot_detection_layer = 2131034257;
        public static int dot_face_auto_capture_background_overlay = 2131034259;
        public static int dot_face_auto_capture_circle_outline = 2131034260;
        public static int dot_face_auto_capture_circle_outline_stay_still = 2131034261;
        public static int dot_face_auto_capture_instruction_text = 2131034262;
        public static int dot_face_auto_capture_instruction_text_background = 2131034263;
        public static int dot_face_auto_capture_instruction_text_background_stay_still = 2131034264;
        public static int dot_face_auto_capture_instruction_text_stay_still = 2131034265;
        public static int dot_face_auto_capture_tracking_circle_outline = 2131034266;
        public static int primary = 2131035005;
        public static int white = 2131035052;

        private color() {
        }
    }

    public static final class drawable {
        public static int assets_images_anibanner = 2131165341;
        public static int assets_images_anifullbody = 2131165342;
        public static int assets_images_background = 2131165343;
        public static int assets_images_backgroundballoons = 2131165344;
        public static int background_splash = 2131165349;
        public static int ic_baseline_autofocus_warning = 2131165394;
        public static int ic_baseline_close_36 = 2131165395;
        public static int ic_baseline_flip_camera_android_36 = 2131165396;
        public static int ic_notification = 2131165415;
        public static int icon = 2131165420;
        public static int icon_nxt = 2131165422;
        public static int navbar = 2131165483;
        public static int node_modules_reactnativepaper_lib_module_assets_backchevron = 2131165485;
        public static int node_modules_reactnavigation_drawer_lib_module_views_assets_toggledrawericon = 2131165486;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131165487;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131165488;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131165489;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131165490;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131165491;
        public static int rn_edit_text_material = 2131165509;

        private drawable() {
        }
    }

    public static final class id {
        public static int face_capture_fragment = 2131230937;
        public static int ib_close_camera = 2131230984;
        public static int ib_switch_camera = 2131230985;
        public static int iv_autofocus_warning = 2131231010;

        private id() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131296324;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_face_capture = 2131427356;
        public static int activity_face_match = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bootsplash_logo = 2131623936;
        public static int icon = 2131623937;
        public static int icon_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int CODE_PUSH_APK_BUILD_TIME = 2131820544;
        public static int CodePushDeploymentKey = 2131820545;
        public static int CodePushServerUrl = 2131820546;
        public static int app_name = 2131820576;
        public static int dot_face_auto_capture_instruction_candidate_selection = 2131820649;
        public static int dot_face_auto_capture_instruction_face_centering = 2131820654;
        public static int dot_face_auto_capture_instruction_face_not_present = 2131820655;
        public static int dot_face_auto_capture_instruction_face_too_close = 2131820656;
        public static int dot_face_auto_capture_instruction_face_too_far = 2131820657;
        public static int dot_face_auto_capture_instruction_lighting = 2131820659;
        public static int gcm_defaultSenderId = 2131820673;
        public static int google_api_key = 2131820674;
        public static int google_app_id = 2131820675;
        public static int google_crash_reporting_api_key = 2131820676;
        public static int google_storage_bucket = 2131820677;
        public static int project_id = 2131820802;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886093;
        public static int AppTheme_PostSplash = 2131886094;
        public static int ThemeSplash = 2131886856;

        private style() {
        }
    }
}
