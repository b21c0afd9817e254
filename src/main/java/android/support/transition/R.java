package android.support.transition;

public final class R {

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968809, 2130968818, 2130968819};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820868;
        public static final int TextAppearance_Compat_Notification_Info = 2131820869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820871;
        public static final int TextAppearance_Compat_Notification_Time = 2131820874;
        public static final int TextAppearance_Compat_Notification_Title = 2131820876;
        public static final int Widget_Compat_NotificationActionContainer = 2131821006;
        public static final int Widget_Compat_NotificationActionText = 2131821007;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755221;
    }

    public static final class layout {
        public static final int notification_action = 2131492952;
        public static final int notification_action_tombstone = 2131492953;
        public static final int notification_template_custom_big = 2131492961;
        public static final int notification_template_icon_group = 2131492962;
        public static final int notification_template_part_chronometer = 2131492966;
        public static final int notification_template_part_time = 2131492967;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296282;
        public static final int actions = 2131296285;
        public static final int async = 2131296305;
        public static final int blocking = 2131296320;
        public static final int chronometer = 2131296350;
        public static final int forever = 2131296429;
        public static final int ghost_view;
        public static final int icon = 2131296441;
        public static final int icon_group = 2131296444;
        public static final int info = 2131296450;
        public static final int italic = 2131296453;
        public static final int line1 = 2131296476;
        public static final int line3 = 2131296477;
        public static final int normal = 2131296536;
        public static final int notification_background = 2131296537;
        public static final int notification_main_column = 2131296538;
        public static final int notification_main_column_container = 2131296539;
        public static final int parent_matrix;
        public static final int right_icon = 2131296571;
        public static final int right_side = 2131296572;
        public static final int save_image_matrix;
        public static final int save_non_transition_alpha;
        public static final int save_scale_type;
        public static final int tag_transition_group = 2131296694;
        public static final int text = 2131296696;
        public static final int text2 = 2131296697;
        public static final int time = 2131296704;
        public static final int title = 2131296705;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position;
        public static final int transition_scene_layoutid_cache;
        public static final int transition_transform;

        static {
            ghost_view = 2131296431;
            parent_matrix = 2131296550;
            save_image_matrix = 2131296592;
            save_non_transition_alpha = 2131296593;
            save_scale_type = 2131296594;
            transition_current_scene = 2131296714;
            transition_layout_save = 2131296715;
            transition_position = 2131296716;
            transition_scene_layoutid_cache = 2131296717;
            transition_transform = 2131296718;
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231180;
        public static final int notification_bg = 2131231181;
        public static final int notification_bg_low = 2131231182;
        public static final int notification_bg_low_normal = 2131231183;
        public static final int notification_bg_low_pressed = 2131231184;
        public static final int notification_bg_normal = 2131231185;
        public static final int notification_bg_normal_pressed = 2131231186;
        public static final int notification_icon_background = 2131231187;
        public static final int notification_template_icon_bg = 2131231188;
        public static final int notification_template_icon_low_bg = 2131231189;
        public static final int notification_tile_bg = 2131231190;
        public static final int notify_panel_notification_icon_bg = 2131231191;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165286;
        public static final int compat_button_inset_vertical_material = 2131165287;
        public static final int compat_button_padding_horizontal_material = 2131165288;
        public static final int compat_button_padding_vertical_material = 2131165289;
        public static final int compat_control_corner_material = 2131165290;
        public static final int notification_action_icon_size = 2131165368;
        public static final int notification_action_text_size = 2131165369;
        public static final int notification_big_circle_margin = 2131165370;
        public static final int notification_content_margin_start = 2131165371;
        public static final int notification_large_icon_height = 2131165372;
        public static final int notification_large_icon_width = 2131165373;
        public static final int notification_main_column_padding_top = 2131165374;
        public static final int notification_media_narrow_margin = 2131165375;
        public static final int notification_right_icon_size = 2131165376;
        public static final int notification_right_side_padding_top = 2131165377;
        public static final int notification_small_icon_background_padding = 2131165378;
        public static final int notification_small_icon_size_as_large = 2131165379;
        public static final int notification_subtext_size = 2131165380;
        public static final int notification_top_pad = 2131165381;
        public static final int notification_top_pad_large_text = 2131165382;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099803;
        public static final int notification_icon_bg_color = 2131099804;
        public static final int ripple_material_light = 2131099826;
        public static final int secondary_text_default_material_light = 2131099829;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int font = 2130968809;
        public static final int fontProviderAuthority = 2130968812;
        public static final int fontProviderCerts = 2130968813;
        public static final int fontProviderFetchStrategy = 2130968814;
        public static final int fontProviderFetchTimeout = 2130968815;
        public static final int fontProviderPackage = 2130968816;
        public static final int fontProviderQuery = 2130968817;
        public static final int fontStyle = 2130968818;
        public static final int fontWeight = 2130968819;
    }
}
