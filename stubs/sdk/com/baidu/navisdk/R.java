// Stand-in for the navigation SDK's resource class com.baidu.navisdk.R. Its nsdk_ resources (used by u.java) sit in
// src/main/res under their own names; the other names are the app resources the app's code reaches through this class.
package com.baidu.navisdk;


public final class R {
	public static final class dimen {
		public static final int nsdk_indicator_right_padding = com.talvifen.android.jocmgrtwo.activity.R.raw.cars;
		public static final int activity_horizontal_margin = com.talvifen.android.jocmgrtwo.activity.R.raw.beep;
	}

	public static final class drawable {
		public static final int nsdk_drawable_rg_ic_fullview_off_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.idle1;
		public static final int nsdk_drawable_common_btn_blue_selector = com.talvifen.android.jocmgrtwo.activity.R.drawable.be_busy1;
		public static final int nsdk_drawable_rg_enlargeroadmap_progressbar = com.talvifen.android.jocmgrtwo.activity.R.drawable.driver_star1;
		public static final int nsdk_drawable_rg_fullview_prj_right_selector = com.talvifen.android.jocmgrtwo.activity.R.drawable.driver_star2;
		public static final int nsdk_drawable_rg_hud_back = com.talvifen.android.jocmgrtwo.activity.R.drawable.end1;
		public static final int nsdk_drawable_rg_hud_card_enter = com.talvifen.android.jocmgrtwo.activity.R.drawable.end2;
		public static final int nsdk_drawable_rg_ic_satellite_yellow = com.talvifen.android.jocmgrtwo.activity.R.drawable.location;
		public static final int nsdk_drawable_rg_ic_search_space_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.location_grey_line;
		public static final int nsdk_drawable_rg_ic_speeding_horizontal = com.talvifen.android.jocmgrtwo.activity.R.drawable.map;
		public static final int nsdk_drawable_rg_hud_turn_right_side = com.talvifen.android.jocmgrtwo.activity.R.drawable.map;
		public static final int nsdk_drawable_rg_space_search_gas_station_normal = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_sms;
		public static final int nsdk_drawable_rg_route_desc_end_point = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_email;
		public static final int nsdk_drawable_rg_space_search_gas_station_disabled = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_qq;
		public static final int nsdk_drawable_rg_space_search_parking_normal = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weixin;
		public static final int nsdk_drawable_rg_space_search_refresh_disabled = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weixin_friends;
		public static final int nsdk_drawable_rg_space_search_parking_disabled = com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weibo;
		public static final int nsdk_drawable_rg_hud_turn_dest = com.talvifen.android.jocmgrtwo.activity.R.drawable.flashlight_off;
		public static final int nsdk_drawable_rg_hud_turn_front = com.talvifen.android.jocmgrtwo.activity.R.drawable.flashlight_on;
		public static final int nsdk_drawable_rg_ic_its_horizontal_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon1;
		public static final int nsdk_drawable_rg_ic_net_refresh_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon2;
		public static final int nsdk_drawable_rg_ic_north2d = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon3;
		public static final int nsdk_drawable_rg_ic_north2d_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon4;
		public static final int nsdk_drawable_rg_ic_quit_guidance = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon5;
		public static final int nsdk_drawable_rg_ic_rem_dist = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon6;
		public static final int nsdk_drawable_rg_ic_net_refresh = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon17;
		public static final int nsdk_drawable_rg_ic_rem_time = com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon7;
		public static final int nsdk_drawable_rg_vector_map_car = com.talvifen.android.jocmgrtwo.activity.R.drawable.socket_push_icon1;
		public static final int nsdk_drawable_tts_bg_progress_background = com.talvifen.android.jocmgrtwo.activity.R.drawable.socket_push_icon2;
		public static final int nsdk_drawable_tts_bg_progress_downloading = com.talvifen.android.jocmgrtwo.activity.R.drawable.socket_push_icon3;
		public static final int nsdk_drawable_tts_bg_progress_downloading_selector = com.talvifen.android.jocmgrtwo.activity.R.drawable.socket_push_icon4;
		public static final int nsdk_drawable_common_bg_prj_card_selector = com.talvifen.android.jocmgrtwo.activity.R.drawable.nsdk_drawable_common_bg_prj_card_selector;
		public static final int nsdk_drawable_common_bg_prj_card_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.nsdk_drawable_common_bg_prj_card_night;
		public static final int nsdk_drawable_common_ic_map_back = com.talvifen.android.jocmgrtwo.activity.R.drawable.nsdk_drawable_common_ic_map_back;
		public static final int nsdk_drawable_common_ic_map_back_night = com.talvifen.android.jocmgrtwo.activity.R.drawable.nsdk_drawable_common_ic_map_back_night;
	}

	public static final class id {
		public static final int pickpoint_title_layout = com.talvifen.android.jocmgrtwo.activity.R.id.pickpoint_title_layout;
		public static final int pickpoint_title_tv = com.talvifen.android.jocmgrtwo.activity.R.id.pickpoint_title_tv;
		public static final int btn_pickpoint_back = com.talvifen.android.jocmgrtwo.activity.R.id.btn_pickpoint_back;
		public static final int btn_confirm_pickpoint = com.talvifen.android.jocmgrtwo.activity.R.id.btn_confirm_pickpoint;
	}

	public static final class layout {
		public static final int nsdk_layout_rg_bubble_view = com.talvifen.android.jocmgrtwo.activity.R.layout.capture;
		public static final int nsdk_layout_rg_hud_dialog = com.talvifen.android.jocmgrtwo.activity.R.layout.car_park_item;
		public static final int nsdk_layout_rg_main_layout = com.talvifen.android.jocmgrtwo.activity.R.layout.car_service_index_item;
		public static final int nsdk_layout_rg_route_desc_window = com.talvifen.android.jocmgrtwo.activity.R.layout.cars_dialog_item;
		public static final int nsdk_layout_rg_selectpt_view = com.talvifen.android.jocmgrtwo.activity.R.layout.nsdk_layout_rg_selectpt_view;
	}

	public static final class string {
		public static final int nsdk_string_rg_menu_status_off = com.talvifen.android.jocmgrtwo.activity.R.color.car_park_text1;
		public static final int nsdk_string_rg_pick_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_point;
		public static final int nsdk_string_rg_pick_via_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_via_point;
		public static final int nsdk_string_rg_pick_end_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_end_point;
	}

	public static final class style {
		public static final int NSDK_Text_provinceListStatus = com.talvifen.android.jocmgrtwo.activity.R.id.back_image;
		public static final int ListView = com.talvifen.android.jocmgrtwo.activity.R.id.textView2;
	}
}
