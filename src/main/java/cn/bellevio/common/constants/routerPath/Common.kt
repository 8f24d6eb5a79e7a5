/*
 * Names the JVM class Common instead of CommonKt for Java callers, and every path here extends
 * MODULE_COMMON, for example /common/activity_report.
 */
@file:JvmName("Common")

package cn.bellevio.common.constants.routerPath

const val MODULE_COMMON = "/common"

const val ROUTER_PATH_ACTIVITY_WEB_VIEW = "${MODULE_COMMON}/activity_web_view"
const val ROUTER_PATH_ACTIVITY_ALBUM_LIST = "${MODULE_COMMON}/activity_album_list"
const val ROUTER_PATH_ACTIVITY_REPORT = "${MODULE_COMMON}/activity_report"
