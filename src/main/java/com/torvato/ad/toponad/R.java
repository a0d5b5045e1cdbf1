package com.torvato.ad.toponad;

public final class R {
  private R() {}

  public static final class xml {
    public static final int anythink_bk_baidu_file_path = 0x7f060000;

    public static final int anythink_bk_gdt_file_path = 0x7f060001;

    public static final int anythink_bk_mtg_file_path = 0x7f060002;

    public static final int anythink_bk_sigmob_file_path = 0x7f060003;

    public static final int anythink_bk_tt_file_path = 0x7f060004;

    private xml() {}
  }

  public static final class string {
    public static final int app_name = 0x7f050000;

    public static final int sig_ad = 0x7f050002;

    public static final int sig_back = 0x7f050003;

    public static final int sig_close = 0x7f050004;

    public static final int sig_close_ad_cancel = 0x7f050005;

    public static final int sig_close_ad_message = 0x7f050006;

    public static final int sig_close_ad_ok = 0x7f050007;

    public static final int sig_close_ad_title = 0x7f050008;

    public static final int sig_close_args = 0x7f050009;

    public static final int sig_skip_ad_args = 0x7f05000a;

    public static final int sig_skip_args_1 = 0x7f05000b;

    public static final int sig_skip_args_2 = 0x7f05000c;

    private string() {}
  }

  public static final class raw {
    public static final int keep = 0x7f040000;

    private raw() {}
  }

  public static final class layout {
    public static final int activity_native_splash = 0x7f030000;

    public static final int native_ad_item = 0x7f030001;

    public static final int splash_ad_show = 0x7f030002;

    private layout() {}
  }

  public static final class id {
    public static final int logo_area = 0x7f020000;

    public static final int native_ad_content_image_area = 0x7f020001;

    public static final int native_ad_desc = 0x7f020002;

    public static final int native_ad_from = 0x7f020003;

    public static final int native_ad_image = 0x7f020004;

    public static final int native_ad_install_btn = 0x7f020005;

    public static final int native_ad_logo = 0x7f020006;

    public static final int native_ad_title = 0x7f020007;

    public static final int native_self_adlogo = 0x7f020008;

    public static final int native_splash_view = 0x7f020009;

    public static final int slogan_layout = 0x7f02000a;

    public static final int splash_ad_container = 0x7f02000b;

    public static final int splash_ad_skip = 0x7f02000c;

    private id() {}
  }

  public static final class drawable {
    public static final int ad_logo = 0x7f010000;

    private drawable() {}
  }
}
