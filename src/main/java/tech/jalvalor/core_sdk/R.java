package tech.jalvalor.core_sdk;

public final class R {
  private R() {}

  public static final class drawable {
    public static int native_button_shape = 2131231346;

    public static int native_indicator_shape = 2131231347;

    private drawable() {}
  }

  public static final class id {
    public static int ad_attr = 2131361873;

    public static int ad_icon = 2131361874;

    public static int ad_media = 2131361875;

    public static int body_txt = 2131361904;

    public static int cta = 2131361964;

    public static int headline_txt = 2131362104;

    public static int options_view = 2131362482;

    public static int rating_bar_frame = 2131362511;

    public static int secondary_txt = 2131362558;

    private id() {}
  }

  public static final class layout {
    public static int native_banner_layout_template = 2131558599;

    public static int native_large_layout_template = 2131558600;

    public static int native_rectangle_layout_template = 2131558602;

    private layout() {}
  }

  public static final class string {
    public static int ad_attr_txt = 2131951643;

    public static int banner_ad_size_txt = 2131951649;

    public static int native_ad_error_txt = 2131952047;

    private string() {}
  }
}
