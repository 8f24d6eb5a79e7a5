package cn.bellevio.bibi.proto

public fun ReqGameConfigGet?.orDefault(): ReqGameConfigGet = this ?: ReqGameConfigGet.defaultInstance

/**
 * Only unknown fields can be merged. On a duplicate field number, Map.plus keeps the entry from
 * the other message.
 */
private fun ReqGameConfigGet.protoMergeImpl(plus: pbandk.Message?): ReqGameConfigGet = (plus as? ReqGameConfigGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqGameConfigGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameConfigGet {
    
    // No fields are declared, so every field read lands in unknownFields.
    return ReqGameConfigGet(unknownFields = u.readMessage(this) { _, _ ->  })
}

public fun RspGameConfigGet?.orDefault(): RspGameConfigGet = this ?: RspGameConfigGet.defaultInstance

private fun RspGameConfigGet.protoMergeImpl(plus: pbandk.Message?): RspGameConfigGet = (plus as? RspGameConfigGet)?.let {
    // Nested configs are merged field by field when both sides have one; otherwise the incoming
    // one is taken.
    it.copy(
        wheelConfig = wheelConfig?.plus(plus.wheelConfig) ?: plus.wheelConfig,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspGameConfigGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameConfigGet {
    var wheelConfig: cn.bellevio.bibi.proto.GameWheelConfig? = null

    // Known fields are captured while reading, so the message is built only afterwards.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 occurs more than once, the later value replaces the earlier one.
            1 -> wheelConfig = fieldValue as cn.bellevio.bibi.proto.GameWheelConfig
        }
    }
    return RspGameConfigGet(
        wheelConfig = wheelConfig,
        unknownFields = unknownFields
    )
}
