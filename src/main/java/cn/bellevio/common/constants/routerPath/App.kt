/*
 * Builds app-level route paths by prefixing MODULE_APP, so changing it moves all four derived
 * paths at once.
 */
package cn.bellevio.common.constants.routerPath

const val MODULE_APP = "/bibilive"

const val ROUTER_PATH_ACTIVITY_MAIN = "$MODULE_APP/main_activity"
const val ROUTER_PATH_ACTIVITY_SPLASH = "${MODULE_APP}/splash_activity"
const val ROUTER_PATH_ACTIVITY_SERVER_URL_SETTING = "${MODULE_APP}/server_url_setting"

const val ROUTER_PATH_ACTIVITY_SEARCH = "$MODULE_APP/search_activity"

/**
 * Uses the /voiceroom group as a literal instead of MODULE_APP.
 */
const val ROUTER_PATH_ACTIVITY_ROOM_CREATE = "/voiceroom/room_create_activity"
