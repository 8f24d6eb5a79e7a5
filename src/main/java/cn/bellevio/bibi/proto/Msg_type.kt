package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.Message
import pbandk.MessageDecoder

fun Req?.orDefault(): Req = this ?: Req.defaultInstance

/**
 * The result takes every field from plus except head, which is merged via plus when this has one
 * and otherwise taken from plus. Unknown fields from both are kept, this's first. A plus that is
 * not a Req returns this unchanged.
 */
private fun Req.protoMergeImpl(plus: Message?): Req = (plus as? Req)?.copy(
    head = (head?.plus(plus.head) ?: plus.head),
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Req.Companion.decodeWithImpl(u: MessageDecoder): Req {
    // Start from proto3 defaults (zero, empty, enum value 0) so absent fields decode to them.
    var type: MsgType = MsgType.fromValue(0)
    var head: Head? = null
    var reqBytes: ByteArr = ByteArr.empty
    var secToken: String = ""

    // If a field number repeats, the later value wins. Numbers not matched here are not assigned,
    // and readMessage's returned unknown fields are kept on the result.
    val unknownFields = u.readMessage(Req) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as MsgType
            2 -> head = _fieldValue as Head
            3 -> reqBytes = _fieldValue as ByteArr
            4 -> secToken = _fieldValue as String
        }
    }
    return Req(type, head, reqBytes, secToken, unknownFields)
}

fun Rsp?.orDefault(): Rsp = this ?: Rsp.defaultInstance

/**
 * Every field of plus replaces this's, even default values; only unknown fields are combined.
 */
private fun Rsp.protoMergeImpl(plus: Message?): Rsp = (plus as? Rsp)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Rsp.Companion.decodeWithImpl(u: MessageDecoder): Rsp {
    var code: StatusCode = StatusCode.fromValue(0)
    var text: String = ""
    var rspBytes: ByteArr = ByteArr.empty

    val unknownFields = u.readMessage(Rsp) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> code = _fieldValue as StatusCode
            2 -> text = _fieldValue as String
            3 -> rspBytes = _fieldValue as ByteArr
        }
    }
    return Rsp(code, text, rspBytes, unknownFields)
}

fun Head?.orDefault(): Head = this ?: Head.defaultInstance

/**
 * Head has no message fields, so plus wins field by field, even where plus holds 0 or "".
 */
private fun Head.protoMergeImpl(plus: Message?): Head = (plus as? Head)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Head.Companion.decodeWithImpl(u: MessageDecoder): Head {
    var uid: Int = 0
    var phoneSystem: PhoneSystem = PhoneSystem.fromValue(0)
    var appVersion: String = ""
    var protoVersion: String = ""
    var language: String = ""
    var timeZone: Int = 0
    var osVersion: String = ""
    var deviceId: String = ""
    var phoneBrand: String = ""
    var androidImei: String = ""
    var scAnonymousId: String = ""
    var scDistinctId: String = ""

    val unknownFields = u.readMessage(Head) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> phoneSystem = _fieldValue as PhoneSystem
            3 -> appVersion = _fieldValue as String
            4 -> protoVersion = _fieldValue as String
            5 -> language = _fieldValue as String
            6 -> timeZone = _fieldValue as Int
            7 -> osVersion = _fieldValue as String
            8 -> deviceId = _fieldValue as String
            9 -> phoneBrand = _fieldValue as String
            10 -> androidImei = _fieldValue as String
            11 -> scAnonymousId = _fieldValue as String
            12 -> scDistinctId = _fieldValue as String
        }
    }
    return Head(
        uid, phoneSystem, appVersion, protoVersion, language, timeZone, osVersion,
        deviceId, phoneBrand, androidImei, scAnonymousId, scDistinctId, unknownFields
    )
}
