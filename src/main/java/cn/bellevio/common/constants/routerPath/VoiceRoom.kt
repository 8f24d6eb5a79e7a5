/*
 * Voice room route paths, all built from MODULE_VOICE_ROOM, so ROUTER_PATH_ACTIVITY_ROOM becomes
 * /voiceroom/room_activity.
 */
package cn.bellevio.common.constants.routerPath

const val MODULE_VOICE_ROOM = "/voiceroom"

const val ROUTER_PATH_ACTIVITY_ROOM = "${MODULE_VOICE_ROOM}/room_activity"
const val ROUTER_PATH_ACTIVITY_ROOM_EDIT = "${MODULE_VOICE_ROOM}/room_edit_activity"

const val ROUTER_PATH_ACTIVITY_SHARE_FRIENDS = "${MODULE_VOICE_ROOM}/share_friends"

const val ROUTER_PATH_PROVIDER_VOICE_SERVICES = "${MODULE_VOICE_ROOM}/voice_services_provider"
