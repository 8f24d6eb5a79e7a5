/*
 * Holds the intent extra keys read by ShareFriendsActivity and the page positions of its two tabs.
 */
package cn.bellevio.voiceroom.component.dialog.share

class ShareFriendsConstants {
    companion object {
        const val KEY_SHARE_FRIENDS_SCENE = "share_friends_scene"// 场景
        const val KEY_SHARE_FRIENDS_PARAM = "share_friends_param"
        const val TYPE_SHARE_FRIENDS_FOLLOWED_POSITION = 0 // 关注
        const val TYPE_SHARE_FRIENDS_FANS_POSITION = 1 // 粉丝
    }
}
