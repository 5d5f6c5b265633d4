package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int emui_color_gray_1 = 2131034202;
        public static final int emui_color_gray_10 = 2131034203;
        public static final int emui_color_gray_7 = 2131034204;
        public static final int upsdk_color_gray_1 = 2131034360;
        public static final int upsdk_color_gray_10 = 2131034361;
        public static final int upsdk_color_gray_7 = 2131034362;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int upsdk_margin_l = 2131100065;
        public static final int upsdk_margin_m = 2131100066;
        public static final int upsdk_margin_xs = 2131100067;
        public static final int upsdk_master_body_2 = 2131100068;
        public static final int upsdk_master_subtitle = 2131100069;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int upsdk_cancel_bg = 2131165394;
        public static final int upsdk_cancel_normal = 2131165395;
        public static final int upsdk_cancel_pressed_bg = 2131165396;
        public static final int upsdk_third_download_bg = 2131165397;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 2131230770;
        public static final int allsize_textview = 2131230801;
        public static final int appsize_textview = 2131230807;
        public static final int cancel_bg = 2131230850;
        public static final int cancel_imageview = 2131230852;
        public static final int content_layout = 2131230910;
        public static final int content_textview = 2131230911;
        public static final int divider = 2131230946;
        public static final int download_info_progress = 2131230947;
        public static final int enable_service_text = 2131230964;
        public static final int hms_message_text = 2131231030;
        public static final int hms_progress_bar = 2131231031;
        public static final int hms_progress_text = 2131231032;
        public static final int name_layout = 2131231163;
        public static final int name_textview = 2131231164;
        public static final int scroll_layout = 2131231278;
        public static final int size_layout = 2131231303;
        public static final int third_app_dl_progress_text = 2131231392;
        public static final int third_app_dl_progressbar = 2131231393;
        public static final int third_app_warn_text = 2131231394;
        public static final int version_layout = 2131231431;
        public static final int version_textview = 2131231432;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_endisable_service = 2131427356;
        public static final int hms_download_progress = 2131427393;
        public static final int hwpush_trans_activity = 2131427394;
        public static final int upsdk_app_dl_progress_dialog = 2131427479;
        public static final int upsdk_ota_update_view = 2131427480;
    }

    public static final class string {
        private string() {
        }

        public static final int ag_sdk_cbg_root = 2131755036;
        public static final int hms_abort = 2131755095;
        public static final int hms_abort_message = 2131755096;
        public static final int hms_bindfaildlg_message = 2131755097;
        public static final int hms_bindfaildlg_title = 2131755098;
        public static final int hms_cancel = 2131755099;
        public static final int hms_cancel_after_cancel = 2131755100;
        public static final int hms_cancel_install_message = 2131755101;
        public static final int hms_check_failure = 2131755102;
        public static final int hms_checking = 2131755103;
        public static final int hms_confirm = 2131755104;
        public static final int hms_download_failure = 2131755105;
        public static final int hms_download_no_space = 2131755106;
        public static final int hms_download_retry = 2131755107;
        public static final int hms_downloading_loading = 2131755108;
        public static final int hms_install = 2131755109;
        public static final int hms_install_after_cancel = 2131755110;
        public static final int hms_install_message = 2131755111;
        public static final int hms_is_spoof = 2131755112;
        public static final int hms_push_channel = 2131755113;
        public static final int hms_push_google = 2131755114;
        public static final int hms_push_vmall = 2131755115;
        public static final int hms_retry = 2131755116;
        public static final int hms_spoof_hints = 2131755117;
        public static final int hms_update = 2131755118;
        public static final int hms_update_continue = 2131755119;
        public static final int hms_update_message = 2131755120;
        public static final int hms_update_message_new = 2131755121;
        public static final int hms_update_nettype = 2131755122;
        public static final int hms_update_title = 2131755123;
        public static final int push_cat_body = 2131755189;
        public static final int push_cat_head = 2131755190;
        public static final int upsdk_app_download_info_new = 2131755203;
        public static final int upsdk_app_download_installing = 2131755204;
        public static final int upsdk_app_size = 2131755205;
        public static final int upsdk_app_version = 2131755206;
        public static final int upsdk_appstore_install = 2131755207;
        public static final int upsdk_cancel = 2131755208;
        public static final int upsdk_checking_update_prompt = 2131755209;
        public static final int upsdk_choice_update = 2131755210;
        public static final int upsdk_detail = 2131755211;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131755212;
        public static final int upsdk_mobile_dld_warn = 2131755213;
        public static final int upsdk_no_available_network_prompt_toast = 2131755214;
        public static final int upsdk_ota_app_name = 2131755215;
        public static final int upsdk_ota_cancel = 2131755216;
        public static final int upsdk_ota_force_cancel_new = 2131755217;
        public static final int upsdk_ota_notify_updatebtn = 2131755218;
        public static final int upsdk_ota_title = 2131755219;
        public static final int upsdk_storage_utils = 2131755220;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131755221;
        public static final int upsdk_third_app_dl_install_failed = 2131755222;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131755223;
        public static final int upsdk_update_check_no_new_version = 2131755224;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_Translucent = 2131820771;
    }
}
