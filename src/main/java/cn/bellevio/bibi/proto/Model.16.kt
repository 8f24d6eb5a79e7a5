/*
 * Decodes a UserMissionRewardBox with pbandk: fields start at proto3 defaults, the readMessage
 * callback overwrites them by field number, then everything goes to the constructor.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

private fun UserMissionRewardBox.Companion.decodeWithImpl(u: MessageDecoder):
    UserMissionRewardBox {
    var rewardBoxId: Long = 0
    var name: String = ""
    var level: Int = 0
    var needActivityValue: Int = 0
    // Stays enum value 0 when field 5 is absent.
    var state: cn.bellevio.bibi.proto.UserMissionRewardBoxState = cn
        .bellevio
        .bibi
        .proto
        .UserMissionRewardBoxState
        .fromValue(0)
    // Stays null when field 6 is absent.
    var fetchTime: cn.bellevio.bibi.proto.Timestamp? = null

    // Field numbers other than 1–6 match no branch and are returned in unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> rewardBoxId = _fieldValue as Long
            2 -> name = _fieldValue as String
            3 -> level = _fieldValue as Int
            4 -> needActivityValue = _fieldValue as Int
            5 -> state = _fieldValue as cn.bellevio.bibi.proto.UserMissionRewardBoxState
            6 -> fetchTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    // Arguments are positional, so their order must match the constructor's parameters.
    return cn.bellevio.bibi.proto.UserMissionRewardBox(
        rewardBoxId,
        name,
        level,
        needActivityValue,
        state,
        fetchTime,
        unknownFields
    )
}
