package com.org.AmarUjala.news;

public final class R {
    private R() {
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427399;

        private integer() {
        }
    }

    public static final class layout {
        public static int launch_screen = 2131558483;

        private layout() {
        }
    }

    public static final class drawable {
        public static int assets_images_amarujala_app = 2131230842;
        public static int assets_images_confetti = 2131230843;
        public static int assets_images_defaultimage = 2131230844;
        public static int assets_images_defaultsquare = 2131230845;
        public static int assets_images_defaultvertical = 2131230846;
        public static int assets_images_dotbg = 2131230847;
        public static int assets_images_female = 2131230848;
        public static int assets_images_male = 2131230849;
        public static int assets_images_nointernet = 2131230850;
        public static int assets_images_other = 2131230851;
        public static int assets_images_otpicon = 2131230852;
        public static int assets_images_premiumbg = 2131230853;
        public static int assets_images_sequence = 2131230854;
        public static int node_modules_reactnativeelementdropdown_src_assets_close = 2131231349;
        public static int node_modules_reactnativeelementdropdown_src_assets_down = 2131231350;
        public static int node_modules_reactnativepaper_src_assets_backchevron = 2131231351;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231352;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231353;
        public static int notifications_active = 2131231366;
        public static int rn_edit_text_material = 2131231376;
        public static int src_assets_images_ausmallicon = 2131231377;
        public static int src_assets_images_bulb = 2131231378;
        public static int src_assets_images_loyalty_bg = 2131231379;
        public static int src_assets_images_loyalty_campaing = 2131231380;
        public static int src_assets_images_quiz_home_bg = 2131231381;
        public static int src_assets_images_quizcardbackground = 2131231382;
        public static int src_assets_images_shabdhkhoj_cam = 2131231383;
        public static int src_assets_images_streak_bg = 2131231384;

        private drawable() {
        }
    }

    public static final class raw {
        public static int charles_ssl = 2131886080;
        public static int nahi_sun_paya = 2131886083;

        private raw() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_notification = 2131755009;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2132148227;
        public static int network_security_config = 2132148233;

        private xml() {
        }
    }

    public static final class string {
        public static int app_name = 2131951647;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951696;
        public static int default_web_client_id = 2131951746;
        public static int facebook_app_id = 2131951846;
        public static int facebook_client_token = 2131951847;
        public static int firebase_database_url = 2131951852;
        public static int gcm_defaultSenderId = 2131951853;
        public static int google_api_key = 2131951854;
        public static int google_app_id = 2131951855;
        public static int google_crash_reporting_api_key = 2131951856;
        public static int google_storage_bucket = 2131951857;
        public static int project_id = 2131952073;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017166;

        private style() {
        }
    }
}
