package cn.bellevio.voiceroom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "cn.bellevio.voiceroom";
  public static final String LIBRARY_PACKAGE_NAME = "cn.bellevio.voiceroom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final int GME_APP_ID = 0;
  public static final String GME_APP_KEY = "YOUR_GME_APP_KEY";
}
