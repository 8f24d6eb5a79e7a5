/*
 * Shortens counts for display. Values of 100 or more in messageAmountFormat become 99+.
 */
package cn.bellevio.common.utils

import java.text.DecimalFormat

object NumberFormatterUtil {

  /**
   * Below 100000 the number shows as is, and negative values also land here. Up to 999999 it shows
   * whole thousands (123456 → 123K); above that it shows millions with two decimals (1234567 →
   * 1.23M).
   */
  fun formatter(number: Int): String {
    val newNumber: String
    if (number < 100000) {
      newNumber = number.toString()
    } else if (number in 100000..999999) {
      newNumber = "${number / 1000}K"
    } else {
      val formatter = DecimalFormat("#.00")
      newNumber = formatter.format(number / 1000000.0) + "M"
    }
    return newNumber
  }

  fun messageAmountFormat(amount: Int): String {
    return if (amount < 100) {
      "" + amount
    } else {
      "99+"
    }
  }
}
