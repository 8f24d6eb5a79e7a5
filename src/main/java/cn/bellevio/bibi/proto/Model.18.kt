/*
 * Decodes an ActivityLoveDanceUserInfo by collecting each known field number into a local and
 * building the message once reading ends.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

// Top-level helpers that default, merge and decode the love-dance messages
// (user info, confession, candidate and rank).
private fun ActivityLoveDanceUserInfo.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceUserInfo {
    // Fields missing from the input keep these defaults: null users, zero points and zero rank.
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var fromPoint = 0
    var toPoint = 0
    var rank = 0

    // Field numbers other than 1 to 5 are ignored here. The value that readMessage returns is
    // passed on as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            3 -> fromPoint = _fieldValue as Int
            4 -> toPoint = _fieldValue as Int
            5 -> rank = _fieldValue as Int
        }
    }
    return ActivityLoveDanceUserInfo(fromUser, toUser, fromPoint, toPoint, rank, unknownFields)
}
