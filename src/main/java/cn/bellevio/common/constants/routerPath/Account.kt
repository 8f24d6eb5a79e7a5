/*
 * Declares top-level string constants that name route paths for account, profile, mall, settings,
 * task, level and wallet screens and services. Each path has the form /group/name, and the first
 * segment groups routes under /account, /mine or /wallet. Unlike App.kt, Common.kt and
 * VoiceRoom.kt, every path here is a literal rather than being built from a module constant, so
 * moving a group means editing each affected string by hand.
 */
package cn.bellevio.common.constants.routerPath

const val ROUTER_PATH_ACTIVITY_LOGIN = "/account/login_activity"
const val ROUTER_PATH_ACTIVITY_REGISTER = "/account/register_activity"
const val ROUTER_PATH_ACTIVITY_REGISTER_TEST = "/account/register_activity_test"
/**
 * The profile, mall, gift, visitor, attention and edit routes use the /mine group, even though
 * they are declared in this account file.
 */
const val ROUTER_PATH_ACTIVITY_HOMEPAGE = "/mine/homepage_activity"
const val ROUTER_PATH_ACTIVITY_MALL = "/mine/mall_activity"
const val ROUTER_PATH_ACTIVITY_MALL_MY_ITEM = "/mine/mall_my_item"
const val ROUTER_PATH_ACTIVITY_MALL_SEND_SEARCH = "/mine/mall_send_activity"
const val ROUTER_PATH_ACTIVITY_MINE_GIFTS = "/mine/mine_gift_activity"
const val ROUTER_PATH_ACTIVITY_MINE_VISITORS = "/mine/mine_visitors_activity"
const val ROUTER_PATH_ACTIVITY_MINE_OTHERS_GIFT_STATISTIC = "/mine/mine_oters_gift_statistic_activity"
const val ROUTER_PATH_ACTIVITY_MINE_ATTENTION = "/mine/mine_attention_activity"
const val ROUTER_PATH_ACTIVITY_MINE_EDIT_PREVIEW = "/mine/mine_edit_preview_activity"
const val ROUTER_PATH_ACTIVITY_MINE_EDIT_DETAILS_NICK_NAME = "/mine/mine_edit_details_nick_name_activity"
const val ROUTER_PATH_ACTIVITY_MINE_EDIT_DETAILS_SIGNATURE = "/mine/mine_edit_details_signature_activity"
const val ROUTER_PATH_ACTIVITY_MINE_EDIT_DETAILS_PHOTO = "/mine/mine_edit_details_photo_activity"
const val ROUTER_PATH_ACTIVITY_MINE_EDIT_DETAILS_TAG = "/mine/mine_edit_details_tag_activity"

/**
 * PROVIDER constants follow the same /group/name form as ACTIVITY ones, and only the constant
 * prefix separates them.
 */
const val ROUTER_PATH_PROVIDER_ACCOUNT_LOGOUT = "/account/provider/logout"

const val ROUTER_PATH_ACTIVITY_PHONE_LOGIN = "/account/phone_login_activity"

const val ROUTER_PATH_ACTIVITY_ACCOUNT_SETTINGS = "/account/settings_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_SETTINGS_BLACK_LIST = "/account/black_list_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_SETTINGS_PRIVACY = "/account/privacy_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_SETTINGS_ABOUT_US = "/account/about_us_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_SETTINGS_CHAT_REQUIREMENTS = "/account/settings_chat_requirements_activity"

const val ROUTER_PATH_PROVIDER_CHARGE_GUIDE = "/account/provider_charge_guide"


const val ROUTER_PATH_ACTIVITY_ACCOUNT_TASKS = "/account/tasks_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_TASKS_MALL = "/account/tasks_mall_activity"
const val ROUTER_PATH_ACTIVITY_ACCOUNT_LEVEL = "/account/level_activity"

/**
 * Wallet routes form their own /wallet group and use short names without an activity suffix.
 */
const val ROUTER_PATH_ACTIVITY_WALLET_MAIN = "/wallet/main"
const val ROUTER_PATH_ACTIVITY_WALLET_DETAIL = "/wallet/detail"

const val ROUTER_PATH_ACTIVITY_WALLET_RECHARGE = "/wallet/recharge"
