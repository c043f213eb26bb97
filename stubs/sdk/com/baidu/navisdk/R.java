// Stand-in for the navigation SDK's resource class com.baidu.navisdk.R: the SDK's own nsdk_ resources and pick-point ids
// that its pick-point view u.java uses. They sit in src/main/res under their own names.
package com.baidu.navisdk;


public final class R {
	public static final class drawable {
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
		public static final int nsdk_layout_rg_selectpt_view = com.talvifen.android.jocmgrtwo.activity.R.layout.nsdk_layout_rg_selectpt_view;
	}

	public static final class string {
		public static final int nsdk_string_rg_pick_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_point;
		public static final int nsdk_string_rg_pick_via_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_via_point;
		public static final int nsdk_string_rg_pick_end_point = com.talvifen.android.jocmgrtwo.activity.R.string.nsdk_string_rg_pick_end_point;
	}
}
