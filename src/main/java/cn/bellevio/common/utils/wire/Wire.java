/*
 * Returns the value, or the given default when the value is null.
 */
package cn.bellevio.common.utils.wire;

public final class Wire {
  private Wire() {
  }

  public static <T> T get(T value, T defaultValue) {
    return value != null ? value : defaultValue;
  }
}
