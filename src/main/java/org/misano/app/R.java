package org.misano.app;

public final class R {
  public static final class drawable {
    public static final int ic_launcher=0x7f020084;
  }
  public static final class id {
    public static final int menu_settings=0x7f0a01eb;
    public static final int textView1=0x7f0a0012;
  }
  public static final class layout {
    public static final int activity_main=0x7f030002;
  }
  public static final class menu {
    public static final int activity_main=0x7f0b0000;
  }
  public static final class string {
    public static final int app_name=0x7f06001c;
    public static final int bd_smartcar_upgrade_url_debug=0x7f06000e;
    public static final int bd_smartcar_upgrade_url_r=0x7f06000f;
    public static final int carbutler_upgrade_url_debug=0x7f060016;
    public static final int carbutler_upgrade_url_r=0x7f060017;
    public static final int carwing_upgrade_url_debug=0x7f060008;
    public static final int carwing_upgrade_url_hd_debug=0x7f06000a;
    public static final int carwing_upgrade_url_hd_r=0x7f06000b;
    public static final int carwing_upgrade_url_r=0x7f060009;
    public static final int cfg_hessian_debug=0x7f060000;
    public static final int cfg_hessian_r=0x7f060004;
    public static final int cfg_server_name_debug=0x7f060001;
    public static final int cfg_server_name_r=0x7f060005;
    public static final int cfg_server_port_debug=0x7f060002;
    public static final int cfg_server_port_r=0x7f060006;
    public static final int cfg_upgrade_url_debug=0x7f060003;
    public static final int cfg_upgrade_url_r=0x7f060007;
    public static final int edriving_upgrade_url_debug=0x7f060014;
    public static final int edriving_upgrade_url_r=0x7f060015;
    public static final int havseen_upgrade_url_debug=0x7f060012;
    public static final int havseen_upgrade_url_r=0x7f060013;
    public static final int hello_world=0x7f06001e;
    public static final int longhorn_upgrade_url_debug=0x7f060010;
    public static final int longhorn_upgrade_url_r=0x7f060011;
    public static final int menu_settings=0x7f06001d;
    public static final int obd_vhicle_management_upgrade_url_debug=0x7f06000c;
    public static final int obd_vhicle_management_upgrade_url_r=0x7f06000d;
    public static final int telecom4s_upgrade_url_debug=0x7f06001a;
    public static final int telecom4s_upgrade_url_r=0x7f06001b;
    public static final int zdrive_upgrade_url_debug=0x7f060018;
    public static final int zdrive_upgrade_url_r=0x7f060019;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
  }
}
