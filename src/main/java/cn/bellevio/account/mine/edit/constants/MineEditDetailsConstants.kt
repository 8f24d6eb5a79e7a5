/*
 * Groups the distinct integer codes 2001 to 2004 for the nickname, signature, tag and album
 * screens opened from profile editing.
 */
package cn.bellevio.account.mine.edit.constants

/**
 * 「我的」编辑界面 常量
 */
class MineEditDetailsConstants {
    companion object {
        // 昵称
        const val RESULT_CODE_NICK_NAME_START_ACTIVITY = 2001
        // 签名
        const val RESULT_CODE_SIGNATURE_START_ACTIVITY = 2002
        // 标签
        const val RESULT_CODE_TAG_START_ACTIVITY = 2003

        // 专辑
        const val ALBUM_START_ACTIVITY_RESULT_CODE = 2004
    }
}
