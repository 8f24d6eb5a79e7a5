/*
 * Checks the plain utilities the screens use: count shortening, age from a birth date, and user
 * level lookup from AppManager's level table. It runs under Robolectric without a server.
 */
package cn.bellevio.common

import cn.bellevio.bibi.proto.RspSysUserLevelConfigList
import cn.bellevio.bibi.proto.UserLevelConfig
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Rules the screens rest on: counts, ages, level lookup. */
@RunWith(RobolectricTestRunner::class)
class CommonRulesTest {

    @Test
    fun countsAreShortenedAtTheirThresholds() {
        // 99,999 stays whole; 123,456 becomes "123K" and 1,234,567 becomes "1.23M". Message counts
        // stop at 99, so 100 shows "99+".
        assertEquals("99999", NumberFormatterUtil.formatter(99_999))
        assertEquals("123K", NumberFormatterUtil.formatter(123_456))
        assertEquals("1.23M", NumberFormatterUtil.formatter(1_234_567))
        assertEquals("99", NumberFormatterUtil.messageAmountFormat(99))
        assertEquals("99+", NumberFormatterUtil.messageAmountFormat(100))
    }

    /**
     * Returns the date that lies the given years back and then the given days forward. For
     * example, (20, 1) is a 20th birthday falling tomorrow.
     */
    private fun yearsAgo(years: Int, days: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_MONTH, days) }.time

    @Test
    fun ageCountsOnlyBirthdaysAlreadyReached() {
        assertEquals(20, TimeUtil.getAge(yearsAgo(20, 0)))
        // The birthday one day ahead is not yet counted, so the age is 19. A birth date one year
        // in the future, (-1, 0), gives 0.
        assertEquals(19, TimeUtil.getAge(yearsAgo(20, 1)))
        assertEquals(0, TimeUtil.getAge(yearsAgo(-1, 0)))
    }

    @Test
    fun levelConfigIsLookedUpByLevel() {
        // With no level table loaded, lookup returns null.
        AppManager.instance.levelConfigList = null
        assertNull(UserUtil.getLevel(3))
        // Levels 1 to 5 with xp 100 to 500. Level 0 is expected to resolve to the level-1 entry,
        // and level 3 to its own entry.
        AppManager.instance.levelConfigList = RspSysUserLevelConfigList((1..5).map { UserLevelConfig(level = it, xp = it * 100) })
        assertEquals(1, UserUtil.getLevel(0)!!.level)
        assertEquals(3, UserUtil.getLevel(3)!!.level)
    }
}
