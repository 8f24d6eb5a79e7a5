/*
 * Date helpers that use the default time zone through Calendar: a same-day check, timestamp
 * formatting and age in whole years.
 */
package cn.bellevio.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtil {

    /**
     * @param timesTemp 时间戳
     * @return boolean 是否是今天
     */
    fun isToDay(timesTemp: Long): Boolean {
        val now = Calendar.getInstance()
        now.time = Date(System.currentTimeMillis())
        val day = Calendar.getInstance()
        day.time = Date(timesTemp)
        // True only when both year and day of year match, so the same day of year in another year
        // gives false.
        val dayInterval =
            day[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]
        return day[Calendar.YEAR] == now[Calendar.YEAR] && dayInterval == 0
    }

    fun timeFormat(milliTime: Long?,format: String="yyyy/MM/dd HH:mm:ss"):String{
        // Null and 0 both give an empty string instead of a formatted epoch.
        return if (milliTime == null || milliTime == 0L) {
            ""
        } else {
            SimpleDateFormat(format, Locale.CHINA).format(Date(milliTime))
        }
    }

    fun getAge(birthDay:Date):Int{
        val cal = Calendar.getInstance()
        if (cal.time.before(birthDay)) { //出生日期晚于当前时间，无法计算
            return 0
        }
        val yearNow = cal[Calendar.YEAR]
        val monthNow = cal[Calendar.MONTH]
        val dayOfMonthNow = cal[Calendar.DAY_OF_MONTH]
        cal.time = birthDay
        val yearBirth = cal[Calendar.YEAR]
        val monthBirth = cal[Calendar.MONTH]
        val dayOfMonthBirth = cal[Calendar.DAY_OF_MONTH]
        // Subtracts one if this year's birthday has not arrived, e.g. 24 years apart, same month,
        // day 10 against birth day 15, gives 23.
        var age = yearNow - yearBirth
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--
                }
            } else {
                age--
            }
        }
        return age
    }
}
