/*
 * Builds a user attention status request from a user id and a type.
 */
package cn.bellevio.voiceroom.component.dialog.userCard

import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet

class UserCardViewModel {

    fun reqAttention(uid:Int , type:Int){
        val config = ReqUserAttentionUserStatusSet(uid , type)
    }
}
