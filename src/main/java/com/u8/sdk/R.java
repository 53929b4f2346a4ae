package com.u8.sdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131558400;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int GifView_view_gif_loop = 0;
        public static final int GifView_view_gif_source = 1;
        public static final int[] GifView = new int[]{2130837520, 2130837521};

        private styleable() {
        }
    }

    public static final class style {
        public static final int tkg_progressbar = 2131427341;
        public static final int u8_common_divide = 2131427342;
        public static final int u8_common_title = 2131427343;
        public static final int u8_common_title_txt = 2131427344;
        public static final int u8_permission_dialog = 2131427345;

        private style() {
        }
    }

    public static final class string {
        public static final int u8_permission_confirm_cancel = 2131361815;
        public static final int u8_permission_confirm_ok = 2131361816;
        public static final int u8_permission_confirm_title = 2131361817;
        public static final int u8_permission_confirm_txt1 = 2131361818;
        public static final int u8_permission_confirm_txt2 = 2131361819;
        public static final int u8_permission_desc = 2131361820;
        public static final int u8_permission_detail_ok = 2131361821;
        public static final int u8_permission_detail_title = 2131361822;
        public static final int u8_permission_exit_tip = 2131361823;
        public static final int u8_permission_ok = 2131361824;
        public static final int u8_permission_protocol = 2131361825;
        public static final int u8_permission_read = 2131361826;
        public static final int u8_permission_tip = 2131361827;
        public static final int u8_permission_title = 2131361828;
        public static final int u8_protocol_agree_desc = 2131361829;
        public static final int u8_protocol_and = 2131361830;
        public static final int u8_protocol_desc = 2131361831;
        public static final int u8_protocol_desc1 = 2131361832;
        public static final int u8_protocol_desc_custom = 2131361833;
        public static final int u8_protocol_desc_old = 2131361834;
        public static final int u8_protocol_detail = 2131361835;
        public static final int u8_protocol_private = 2131361836;
        public static final int u8_protocol_private_simple = 2131361837;
        public static final int u8_protocol_read = 2131361838;
        public static final int u8_protocol_title = 2131361839;
        public static final int u8_protocol_user = 2131361840;
        public static final int u8_protocol_user_simple = 2131361841;

        private string() {
        }
    }

    public static final class layout {
        public static final int layout_splash_loading = 2131230721;
        public static final int u8_permission_detail_layout = 2131230738;
        public static final int u8_permission_dialog_layout = 2131230739;
        public static final int u8_permission_grid_item = 2131230740;
        public static final int u8_permission_gridview = 2131230741;
        public static final int u8_protocol2_dialog_layout = 2131230742;
        public static final int u8_protocol_confirm_layout = 2131230743;
        public static final int u8_protocol_dialog_layout = 2131230744;
        public static final int u8_protocol_dialog_view = 2131230745;
        public static final int u8_protocol_webview = 2131230746;
        public static final int u8_protocol_webview_content = 2131230747;

        private layout() {
        }
    }

    public static final class id {
        public static final int gif_loading = 2131099692;
        public static final int gif_plane = 2131099693;
        public static final int iv_jkzg = 2131099703;
        public static final int tkg_loading_progress = 2131099769;
        public static final int tkg_tv_tips = 2131099781;
        public static final int u8_agree = 2131099784;
        public static final int u8_no_agree = 2131099785;
        public static final int u8_p_back = 2131099786;
        public static final int u8_p_title = 2131099787;
        public static final int u8_p_titlebar = 2131099788;
        public static final int u8_p_webprotocol = 2131099789;
        public static final int u8_permission_desc = 2131099790;
        public static final int u8_permission_gridview = 2131099791;
        public static final int u8_permission_item_bg = 2131099792;
        public static final int u8_permission_item_img = 2131099793;
        public static final int u8_permission_item_name = 2131099794;
        public static final int u8_permission_item_wrapper = 2131099795;
        public static final int u8_permission_ok = 2131099796;
        public static final int u8_protocol_addr2 = 2131099797;
        public static final int u8_protocol_cancel = 2131099798;
        public static final int u8_protocol_desc = 2131099799;
        public static final int u8_protocol_detail_back = 2131099800;
        public static final int u8_protocol_detail_title = 2131099801;
        public static final int u8_protocol_ok = 2131099802;
        public static final int u8_protocol_webview = 2131099803;
        public static final int u8_webview_protocol = 2131099804;
        public static final int u8_webview_wrapper = 2131099805;

        private id() {
        }
    }

    public static final class drawable {
        public static final int splash_jkzg = 2131034126;
        public static final int splash_loadtex = 2131034127;
        public static final int splash_plane = 2131034128;
        public static final int tkg_progressbar = 2131034135;
        public static final int u8_bottom_border_bg = 2131034155;
        public static final int u8_calendar = 2131034156;
        public static final int u8_camera = 2131034157;
        public static final int u8_checkbox_bg = 2131034158;
        public static final int u8_checkbox_normal = 2131034159;
        public static final int u8_checkbox_sel = 2131034160;
        public static final int u8_common_close = 2131034161;
        public static final int u8_contacts = 2131034162;
        public static final int u8_corner_button = 2131034163;
        public static final int u8_corner_button_normal = 2131034164;
        public static final int u8_corner_button_pressed = 2131034165;
        public static final int u8_corner_gray = 2131034166;
        public static final int u8_corner_title = 2131034167;
        public static final int u8_dialog_corner_bg = 2131034168;
        public static final int u8_location = 2131034169;
        public static final int u8_microphone = 2131034170;
        public static final int u8_phone = 2131034171;
        public static final int u8_sensors = 2131034172;
        public static final int u8_sms = 2131034173;
        public static final int u8_storage = 2131034174;
        public static final int u8_title_back = 2131034175;
        public static final int u8_title_left_bg = 2131034176;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int u8_autologin_textsize = 2130969018;
        public static final int u8_common_textsize_l = 2130969019;
        public static final int u8_common_textsize_m = 2130969020;
        public static final int u8_common_textsize_ml = 2130969021;
        public static final int u8_common_textsize_s = 2130969022;
        public static final int u8_common_title_height = 2130969023;

        private dimen() {
        }
    }

    public static final class color {
        public static final int tt_white = 2130903044;
        public static final int u8_background_gray = 2130903045;
        public static final int u8_btn_blue = 2130903046;
        public static final int u8_btn_blue_pressed = 2130903047;
        public static final int u8_btn_gray = 2130903048;
        public static final int u8_dark = 2130903049;
        public static final int u8_light_gray = 2130903050;
        public static final int u8_title_blue = 2130903051;

        private color() {
        }
    }

    public static final class attr {
        public static final int view_gif_loop = 2130837520;
        public static final int view_gif_source = 2130837521;

        private attr() {
        }
    }
}
