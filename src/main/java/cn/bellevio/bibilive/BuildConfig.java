package cn.bellevio.bibilive;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "cn.bellevio.bibi";
  public static final int VERSION_CODE = 532;
  public static final String VERSION_NAME = "1.7.2";
  public static final boolean isDeveloper = false;
  public static final String url_h5 = "https://h5.service.example/";
  public static final String package_time = "2021-02-20 17:20";
  public static final String sensor_data_server = "http://sensorsdata.vendor.example:8106/sa?project=BibiLive";
  public static final String url_mqtt = "tcp://mqtt.service.example:1883";
  public static final String url_api = "https://gate.service.example/api/v1";
  public static final int tim_app_id = 0;
  public static final String FLAVOR = "";
}
