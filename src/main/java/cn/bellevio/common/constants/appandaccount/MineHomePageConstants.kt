/*
 * Holds the single string key used when entering the home page screen.
 */
package cn.bellevio.common.constants.appandaccount

class MineHomePageConstants {
    companion object {
        const val KEY_TYPE_ENTER_MINE_HOMEPAGE_ACTIVITY = "key_type_enter_home_activity"
    }
}
