/*
 * Literal route paths in the /message group for sending messages, private chat and system
 * notifications.
 */
package cn.bellevio.common.constants.routerPath

const val ROUTER_PATH_PROVIDER_SEND_MESSAGE = "/message/provider_send_message"

const val ROUTER_PATH_ACTIVITY_PRIVATE_CHAT = "/message/private_chat"

const val ROUTER_PATH_ACTIVITY_SYSTEM_NOTIFICATION = "/message/system_notification"
