package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * A null receiver yields the shared default instance, so callers never get null.
 */
fun ReqPropsList?.orDefault() = this ?: ReqPropsList.defaultInstance

/**
 * Request messages carry no repeated fields, so only unknown fields are concatenated; every scalar
 * comes from the incoming message.
 */
private fun ReqPropsList.protoMergeImpl(plus: Message?): ReqPropsList = (plus as? ReqPropsList)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun ReqPropsList.Companion.decodeWithImpl(u: MessageDecoder): ReqPropsList {
    var offset = 0
    var limit = 0

    // Field numbers not listed below are left to readMessage and come back as unknownFields, so
    // they survive decoding. A repeated scalar field number overwrites the earlier value, so the
    // last one wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
        }
    }

    return ReqPropsList(offset, limit, unknownFields)
}

fun RspPropsList?.orDefault() = this ?: RspPropsList.defaultInstance

/**
 * The copy is made from the incoming message, so its scalar fields (isEnd, count) win, while
 * propsList is concatenated with this message's items first and unknown fields are appended.
 */
private fun RspPropsList.protoMergeImpl(plus: Message?): RspPropsList = (plus as? RspPropsList)?.let {
    it.copy(
        propsList = propsList + it.propsList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspPropsList.Companion.decodeWithImpl(u: MessageDecoder): RspPropsList {
    var propsList: pbandk.ListWithSize.Builder<Props>? = null
    // These start at the zero defaults, which are kept when a field is absent from the input.
    var isEnd = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field can arrive in several chunks, so each chunk is appended to one
            // builder; if the field never appears, the builder stays null until fixed() is called.
            1 -> propsList = (propsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<Props> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspPropsList(pbandk.ListWithSize.Builder.fixed(propsList), isEnd, count, unknownFields)
}

fun ReqUserPropsList?.orDefault() = this ?: ReqUserPropsList.defaultInstance
private fun ReqUserPropsList.protoMergeImpl(plus: Message?): ReqUserPropsList = (plus as? ReqUserPropsList)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun ReqUserPropsList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsList {
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
        }
    }
    return ReqUserPropsList(offset, limit, unknownFields)
}


fun RspUserPropsList?.orDefault() = this ?: RspUserPropsList.defaultInstance
private fun RspUserPropsList.protoMergeImpl(plus: Message?): RspUserPropsList = (plus as? RspUserPropsList)?.let { it.copy(userPropsList = userPropsList + it.userPropsList, unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun RspUserPropsList.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsList {
    var userPropsList: pbandk.ListWithSize.Builder<UserProps>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {

            1 -> userPropsList = (userPropsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserProps> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserPropsList(pbandk.ListWithSize.Builder.fixed(userPropsList), isEnd, count, unknownFields)
}

fun ReqUserPropsBuy?.orDefault() = this ?: ReqUserPropsBuy.defaultInstance
private fun ReqUserPropsBuy.protoMergeImpl(plus: Message?): ReqUserPropsBuy = (plus as? ReqUserPropsBuy)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun ReqUserPropsBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsBuy {
    var propsId = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast must match the declared field type: propsId is Long here but Int in
            // ReqUserPropsAct, and a mismatch throws ClassCastException.
            1 -> propsId = fieldValue as Long
        }
    }
    return ReqUserPropsBuy(propsId, unknownFields)
}

fun RspUserPropsBuy?.orDefault() = this ?: RspUserPropsBuy.defaultInstance
private fun RspUserPropsBuy.protoMergeImpl(plus: Message?): RspUserPropsBuy = (plus as? RspUserPropsBuy)?.let { it.copy(userPropsList = userPropsList + it.userPropsList, unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun RspUserPropsBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsBuy {
    var userPropsList: pbandk.ListWithSize.Builder<UserProps>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {

            1 -> userPropsList = (userPropsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserProps> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserPropsBuy(pbandk.ListWithSize.Builder.fixed(userPropsList), isEnd, count, unknownFields)
}

fun ReqUserPropsAct?.orDefault() = this ?: ReqUserPropsAct.defaultInstance
private fun ReqUserPropsAct.protoMergeImpl(plus: Message?): ReqUserPropsAct = (plus as? ReqUserPropsAct)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun ReqUserPropsAct.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsAct {
    var actType = 0
    var propsId = 0
    var toUid = 0
    var propsText = ""
    var isAnonymous = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> actType = fieldValue as Int
            2 -> propsId = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> propsText = fieldValue as String
            5 -> isAnonymous = fieldValue as Bool
        }
    }
    return ReqUserPropsAct(actType, propsId, toUid, propsText, isAnonymous, unknownFields)
}

fun RspUserPropsAct?.orDefault() = this ?: RspUserPropsAct.defaultInstance
/**
 * A nested message is merged field by field, not replaced; if this side has no userProps, the
 * incoming one is taken as is.
 */
private fun RspUserPropsAct.protoMergeImpl(plus: Message?): RspUserPropsAct = (plus as? RspUserPropsAct)?.let { it.copy(userProps = (userProps?.plus(it.userProps) ?: it.userProps), unknownFields = unknownFields + plus.unknownFields) } ?: this
private fun RspUserPropsAct.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsAct {
    var userProps: UserProps? = null
    var leftCount = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A later occurrence of field 1 replaces the earlier UserProps rather than merging
            // into it.
            1 -> userProps = fieldValue as UserProps
            2 -> leftCount = fieldValue as Int
        }
    }

    return RspUserPropsAct(userProps, leftCount, unknownFields)
}
