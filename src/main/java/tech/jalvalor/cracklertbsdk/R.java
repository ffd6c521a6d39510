package tech.jalvalor.cracklertbsdk;

public final class R {
  private R() {}

  public static final class id {
    public static int webView = 2131362670;

    private id() {}
  }

  public static final class layout {
    public static int activity_ad = 2131558428;

    private layout() {}
  }

  public static final class style {
    public static int Theme_CrackleRTB = 2132017776;

    private style() {}
  }
}
