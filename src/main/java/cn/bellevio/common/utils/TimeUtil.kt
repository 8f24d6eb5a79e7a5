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
        val instances = Calendar.getInstance()
        instances.time = Date(System.currentTimeMillis())
        val instance = Calendar.getInstance()
        instance.time = Date(timesTemp)
        // DAY_OF_YEAR alone would match the same day in another year, so YEAR is compared too.
        val dayInterval =
            instance[Calendar.DAY_OF_YEAR] - instances[Calendar.DAY_OF_YEAR]
        return instance[Calendar.YEAR] == instances[Calendar.YEAR] && dayInterval == 0
    }

    fun timeFormat(milliTime: Long?,format: String="yyyy/MM/dd HH:mm:ss"):String{
        // Both null and 0 give an empty string, so the epoch instant itself is never formatted.
        return if (milliTime == null || milliTime == 0L) {
            ""
        } else {
            SimpleDateFormat(format, Locale.CHINA).format(Date(milliTime))
        }
    }

    fun getAge(birthDay:Date):Int{
        val cal = Calendar.getInstance()
        // A birth date in the future gives 0 rather than a negative age.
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
        var age = yearNow - yearBirth
        // Subtract one while this year's birthday is still ahead: born in June, asked in May, the
        // age is the year difference minus one.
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
