/*
 * Top-level string constants shared across the viewModel package, used as a log tag and a key.
 */
@file:JvmName("RoomViewModelKt")

package cn.bellevio.voiceroom.viewModel

const val LOG_TAG_ROOM_VIEW_MODEL = "room_view_model"

const val KEY_IS_SHOW_NEW_USER_GUIDE = "key_is_show_new_user_guide"
