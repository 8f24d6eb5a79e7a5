/*
 * Answers questions about the signed-in user and how to show their data: whether a uid is theirs,
 * which icon and balance go with a currency type, sized currency drawables, sex icons and level
 * configs. Every call reads the shared UserManager and AppManager singletons at that moment.
 * Missing user or property data gives false or 0 instead of failing.
 */
package cn.bellevio.common.utils

import android.graphics.Rect
import android.graphics.drawable.Drawable

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserLevelConfig
import cn.bellevio.common.R
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.constants.currency.CurrencyEnum

import kotlin.jvm.JvmStatic

object UserUtil {

    /**
     * 判断uid是否是当前登录用户
     * @param uid 要判断的uid
     */
    @JvmStatic
    fun isHost(uid: Int): Boolean {
        // When no user is loaded, userBase is null, so the comparison is null == uid and the
        // result is false.
        return UserManager.instance.userBase?.uid == uid
    }

    /**
     * 通过货币的类型获取货币的图标
     * @param type 货币的类型
     */
    @JvmStatic
    fun getCurrencyDrawable(type: Int?): Int {
        return if (type == CurrencyEnum.diamond) {
            R.drawable.hw_zs
        } else if (type == CurrencyEnum.crystal) {
            R.drawable.hw_sj
        } else {
            // Any type other than crystal, including null, falls back to the diamond icon.
            R.drawable.hw_zs
        }
    }

    /**
     * 通过货币的类型获取货币的数量
     * @param type 货币的类型
     */
    @JvmStatic
    fun getCurrencyNumber(type: Int?): Int {
        return if (type == CurrencyEnum.diamond) {
            // Diamond reads rm and crystal reads vm. A null property object gives 0, and so does
            // any other type.
            UserManager.instance.userProperty?.rm ?: 0
        } else if (type == CurrencyEnum.crystal) {
            UserManager.instance.userProperty?.vm ?: 0
        } else {
            0
        }
    }

    /**
     * When initSize is given, it is used for both width and height, so 40 gives a 40x40 square.
     * Otherwise sizes[0] and sizes[1] from ImageUtils.calculatSize become the width and height.
     */
    @JvmStatic
    fun getCurrencyDiamod(initSize: Int? = null): Drawable {
        val drawable = BaseApplication.instance.resources.getDrawable(R.drawable.qb_jb_tzjb_czjb)
        val sizes = ImageUtils.calculatSize(R.drawable.qb_jb_tzjb_czjb)
        drawable.setBounds(
            Rect(
                0,
                0,
                initSize ?: sizes[0],
                initSize ?: sizes[1]
            )
        )
        return drawable
    }

    /**
     * Works the same way as getCurrencyDiamod, but for the crystal drawable.
     */
    @JvmStatic
    fun getCurrencyCrystal(initSize: Int? = null): Drawable {
        val drawable = BaseApplication.instance.resources.getDrawable(R.drawable.qb_yb_ptyb)
        val sizes = ImageUtils.calculatSize(R.drawable.qb_yb_ptyb)
        drawable.setBounds(
            Rect(
                0,
                0,
                initSize ?: sizes[0],
                initSize ?: sizes[1]
            )
        )
        return drawable
    }

    /**
     * 通过sex获取相应性别的图标
     * @param type 性别
     */
    @JvmStatic
    fun getSexDrawable(type: Sex?): Int {
        return if (type == Sex.MALE) {
            R.drawable.sex_ic_man
        } else if (type == Sex.FEMALE) {
            R.drawable.common_female_icon
        } else {
            // A null or unrecognised sex shows the male icon.
            R.drawable.sex_ic_man
        }
    }

    /**
     * 通过等级获取对应的等级配置
     * @param level 等级
     */
    @JvmStatic
    fun getLevel(level: Int): UserLevelConfig? {
        val userLevelConfigList = AppManager.instance.levelConfigList?.userLevelConfig

        // A missing or empty config list returns null.
        return if (!userLevelConfigList.isNullOrEmpty()) {
            // Levels are 1-based, and 0 is treated like 1. Level 5 reads index 4, and both 0 and 1
            // read index 0. A level past the list's size makes the lookup throw.
            userLevelConfigList[if (level == 0) 0 else (level - 1)]
        } else {
            null
        }
    }

}
