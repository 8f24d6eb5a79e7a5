package cn.bellevio.bibi.proto

private fun ActivityLoveDanceUserInfo.protoMergeImpl(plus: pbandk.Message?): ActivityLoveDanceUserInfo = (plus as? ActivityLoveDanceUserInfo)?.let {
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
