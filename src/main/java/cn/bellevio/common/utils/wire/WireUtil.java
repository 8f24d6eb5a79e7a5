/*
 * Turns nullable wrapper values into primitives or a non-null string by passing each one to
 * Wire.get with a fixed default for null.
 */
package cn.bellevio.common.utils.wire;

public class WireUtil {

  /**
   * Null becomes -1, so a caller cannot tell a null input from a real value of -1.
   */
  public static int getInteger(Integer value) {
    return Wire.get(value, -1);
  }

  public static int getZero(Integer value) {
    return Wire.get(value, 0);
  }

  public static boolean getTrue(Boolean value) {
    return Wire.get(value, true);
  }

  public static boolean getFalse(Boolean value) {
    return Wire.get(value, false);
  }

  public static long getLong(Long value) {
    return Wire.get(value, -1L);
  }

  public static long getLongZero(Long value) {
    return Wire.get(value, 0L);
  }

  /**
   * Null becomes the empty string, so callers never get null back.
   */
  public static String getString(String value) {
    return Wire.get(value, "");
  }

  public static float getFloat(Float value) {
    return Wire.get(value, 0f);
  }

  public static double getDouble(Double value) {
    return Wire.get(value, 0d);
  }
}
