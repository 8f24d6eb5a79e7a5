@file:JvmName("DecorationKt")

package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared defaultInstance, so the result is never null.
 */
public fun ReqDebrisList?.orDefault(): ReqDebrisList = this ?: ReqDebrisList.defaultInstance

/**
 * If plus is null or a different message type, the as? cast yields null and the receiver is
 * returned unchanged. Otherwise unknown fields are joined, this side first.
 */
private fun ReqDebrisList.protoMergeImpl(plus: pbandk.Message?): ReqDebrisList = (plus as? ReqDebrisList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * This message has no fields of its own. The callback discards whatever it is handed, and only the
 * unknown fields returned by readMessage are kept.
 */
private fun ReqDebrisList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDebrisList {
    
    return ReqDebrisList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}

public fun RspDebrisList?.orDefault(): RspDebrisList = this ?: RspDebrisList.defaultInstance

private fun RspDebrisList.protoMergeImpl(plus: pbandk.Message?): RspDebrisList = (plus as? RspDebrisList)?.let {
    // The copy starts from plus, and the repeated list is concatenated with this side first. For
    // example, 2 items here and 3 in plus give 5 items, this side's 2 leading.
    it.copy(
        debrisItemList = debrisItemList + plus.debrisItemList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDebrisList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDebrisList {
    var debrisItemList: pbandk.ListWithSize.Builder<DebrisItem>? = null
    
    // readMessage hands each field to this callback, and what it returns becomes unknownFields.
    // Numbers other than 1 match no branch and are dropped by the callback.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 may appear several times on the wire. Each occurrence delivers a Sequence
            // that is appended, so elements keep wire order across occurrences. The builder is
            // created on first sight and stays null if field 1 never appears; that null is what
            // fixed receives.
            1 -> debrisItemList = (debrisItemList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DebrisItem>) }
        }
    }
    return RspDebrisList(
        debrisItemList = pbandk.ListWithSize.Builder.fixed(debrisItemList),
        unknownFields = unknownFields
    )
}

public fun ReqDebrisListExchange?.orDefault(): ReqDebrisListExchange = this ?: ReqDebrisListExchange.defaultInstance

/**
 * Only unknown fields are combined, with this side's entries first. itemId is not listed, so the
 * merged itemId is always plus's, since the copy is taken of plus.
 */
private fun ReqDebrisListExchange.protoMergeImpl(plus: pbandk.Message?): ReqDebrisListExchange = (plus as? ReqDebrisListExchange)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDebrisListExchange.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDebrisListExchange {
    var itemId = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last occurrence wins. The
            // cast throws ClassCastException if the decoder yields anything but an Int.
            1 -> itemId = _fieldValue as Int
        }
    }
    return ReqDebrisListExchange(
        itemId = itemId,
        unknownFields = unknownFields
    )
}

public fun RspDebrisListExchange?.orDefault(): RspDebrisListExchange = this ?: RspDebrisListExchange.defaultInstance

private fun RspDebrisListExchange.protoMergeImpl(plus: pbandk.Message?): RspDebrisListExchange = (plus as? RspDebrisListExchange)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDebrisListExchange.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDebrisListExchange {
    var debris = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> debris = _fieldValue as Int
        }
    }
    return RspDebrisListExchange(
        debris = debris,
        unknownFields = unknownFields
    )
}

public fun ReqDecorationCategoryList?.orDefault(): ReqDecorationCategoryList = this ?: ReqDecorationCategoryList.defaultInstance

private fun ReqDecorationCategoryList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationCategoryList = (plus as? ReqDecorationCategoryList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationCategoryList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationCategoryList {
    // offset and limit stay 0 when absent. A request that omits them decodes the same as one that
    // sends 0.
    var offset = 0
    var limit = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqDecorationCategoryList(
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}

public fun RspDecorationCategoryList?.orDefault(): RspDecorationCategoryList = this ?: RspDecorationCategoryList.defaultInstance

private fun RspDecorationCategoryList.protoMergeImpl(plus: pbandk.Message?): RspDecorationCategoryList = (plus as? RspDecorationCategoryList)?.let {
    // decorationCategoryList is concatenated, this side first. isEnd and count are not listed, so
    // they come from plus.
    it.copy(
        decorationCategoryList = decorationCategoryList + plus.decorationCategoryList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * count comes from field 3 exactly as sent. It is not checked against the size of the decoded
 * list, and isEnd is not either.
 */
private fun RspDecorationCategoryList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationCategoryList {
    var decorationCategoryList: pbandk.ListWithSize.Builder<DecorationCategory>? = null
    // If field 2 is missing, isEnd stays at the Bool entry for numeric value 0.
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Every occurrence of field 1 appends its Sequence to a single builder, so the decoded
            // list holds all categories in wire order.
            1 -> decorationCategoryList = (decorationCategoryList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DecorationCategory>) }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }
    return RspDecorationCategoryList(
        decorationCategoryList = pbandk.ListWithSize.Builder.fixed(decorationCategoryList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}

public fun ReqDecorationAllList?.orDefault(): ReqDecorationAllList = this ?: ReqDecorationAllList.defaultInstance

private fun ReqDecorationAllList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationAllList = (plus as? ReqDecorationAllList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationAllList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationAllList {
    
    return ReqDecorationAllList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}

public fun RspDecorationAllList?.orDefault(): RspDecorationAllList = this ?: RspDecorationAllList.defaultInstance

private fun RspDecorationAllList.protoMergeImpl(plus: pbandk.Message?): RspDecorationAllList = (plus as? RspDecorationAllList)?.let {
    // decorationTypeList is concatenated with this side's entries ahead of plus's.
    it.copy(
        decorationTypeList = decorationTypeList + plus.decorationTypeList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationAllList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationAllList {
    var decorationTypeList: pbandk.ListWithSize.Builder<DecorationType>? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationTypeList = (decorationTypeList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DecorationType>) }
        }
    }
    return RspDecorationAllList(
        decorationTypeList = pbandk.ListWithSize.Builder.fixed(decorationTypeList),
        unknownFields = unknownFields
    )
}

public fun ReqDecorationList?.orDefault(): ReqDecorationList = this ?: ReqDecorationList.defaultInstance

private fun ReqDecorationList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationList = (plus as? ReqDecorationList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationList {
    // If field 1 is missing, type stays at the DecorationType entry for numeric value 0.
    var type: DecorationType = DecorationType.fromValue(0)
    var offset = 0
    var limit = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as DecorationType
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqDecorationList(
        type = type,
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}

public fun RspDecorationList?.orDefault(): RspDecorationList = this ?: RspDecorationList.defaultInstance

private fun RspDecorationList.protoMergeImpl(plus: pbandk.Message?): RspDecorationList = (plus as? RspDecorationList)?.let {
    // decorationList is concatenated, this side first. isEnd and count come from plus because the
    // copy is of plus.
    it.copy(
        decorationList = decorationList + plus.decorationList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationList {
    var decorationList: pbandk.ListWithSize.Builder<Decoration>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // As with the other repeated fields, all occurrences of field 1 accumulate in one
            // builder, in wire order.
            1 -> decorationList = (decorationList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<Decoration>) }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }
    return RspDecorationList(
        decorationList = pbandk.ListWithSize.Builder.fixed(decorationList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}

public fun ReqUserDecorationList?.orDefault(): ReqUserDecorationList = this ?: ReqUserDecorationList.defaultInstance

private fun ReqUserDecorationList.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationList = (plus as? ReqUserDecorationList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationList {
    
    return ReqUserDecorationList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}

public fun RspUserDecorationList?.orDefault(): RspUserDecorationList = this ?: RspUserDecorationList.defaultInstance

private fun RspUserDecorationList.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationList = (plus as? RspUserDecorationList)?.let {
    // userDecoration lists are concatenated, this side first.
    it.copy(
        userDecoration = userDecoration + plus.userDecoration,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationList {
    var userDecoration: pbandk.ListWithSize.Builder<UserDecoration>? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDecoration = (userDecoration ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<UserDecoration>) }
        }
    }
    return RspUserDecorationList(
        userDecoration = pbandk.ListWithSize.Builder.fixed(userDecoration),
        unknownFields = unknownFields
    )
}

public fun ReqUserDecorationBuy?.orDefault(): ReqUserDecorationBuy = this ?: ReqUserDecorationBuy.defaultInstance

private fun ReqUserDecorationBuy.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationBuy = (plus as? ReqUserDecorationBuy)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationBuy.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationBuy {
    // The two ids are read as Long and toUid as Int, and each stays 0 when its field is absent. A
    // wire value of another type makes the cast throw.
    var decorationId: Long = 0L
    var decorationPriceId: Long = 0L
    var toUid: Int = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
            2 -> decorationPriceId = _fieldValue as Long
            3 -> toUid = _fieldValue as Int
        }
    }
    return ReqUserDecorationBuy(
        decorationId = decorationId,
        decorationPriceId = decorationPriceId,
        toUid = toUid,
        unknownFields = unknownFields
    )
}

public fun RspUserDecorationBuy?.orDefault(): RspUserDecorationBuy = this ?: RspUserDecorationBuy.defaultInstance

/**
 * The copy is made from plus, so every field not listed here takes plus's value. userProperty is
 * the exception: when this side has none, plus's value is taken as is; otherwise this side's
 * plus(...) combines the two, with this side as the base.
 */
private fun RspUserDecorationBuy.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationBuy = (plus as? RspUserDecorationBuy)?.let {
    it.copy(
        userProperty = userProperty?.plus(plus.userProperty) ?: plus.userProperty,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationBuy.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationBuy {
    // Stays null when field 1 is absent, so the decoded response then has no userProperty.
    var userProperty: UserProperty? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A second occurrence of field 1 replaces the earlier UserProperty rather than merging
            // with it.
            1 -> userProperty = _fieldValue as UserProperty
        }
    }
    return RspUserDecorationBuy(
        userProperty = userProperty,
        unknownFields = unknownFields
    )
}

public fun ReqUserDecorationUse?.orDefault(): ReqUserDecorationUse = this ?: ReqUserDecorationUse.defaultInstance

private fun ReqUserDecorationUse.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationUse = (plus as? ReqUserDecorationUse)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationUse {
    var decorationId: Long = 0L
    // inUse stays at the Bool entry for 0 unless field 2 is present. A repeated field 2 keeps only
    // the last value.
    var inUse: Bool = Bool.fromValue(0)
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
            2 -> inUse = _fieldValue as Bool
        }
    }
    return ReqUserDecorationUse(
        decorationId = decorationId,
        inUse = inUse,
        unknownFields = unknownFields
    )
}

public fun RspUserDecorationUse?.orDefault(): RspUserDecorationUse = this ?: RspUserDecorationUse.defaultInstance

private fun RspUserDecorationUse.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationUse = (plus as? RspUserDecorationUse)?.let {
    // userDecorationInfoInUse follows the same rule as other nested messages. If it is null here,
    // plus's value is taken; otherwise the two are combined with this side as the base.
    it.copy(
        userDecorationInfoInUse = userDecorationInfoInUse?.plus(plus.userDecorationInfoInUse) ?: plus.userDecorationInfoInUse,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationUse {
    var userDecorationInfoInUse: UserDecorationInfoInUse? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDecorationInfoInUse = _fieldValue as UserDecorationInfoInUse
        }
    }
    return RspUserDecorationUse(
        userDecorationInfoInUse = userDecorationInfoInUse,
        unknownFields = unknownFields
    )
}

public fun ReqDecorationPreviewGet?.orDefault(): ReqDecorationPreviewGet = this ?: ReqDecorationPreviewGet.defaultInstance

private fun ReqDecorationPreviewGet.protoMergeImpl(plus: pbandk.Message?): ReqDecorationPreviewGet = (plus as? ReqDecorationPreviewGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationPreviewGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationPreviewGet {
    var decorationId: Long = 0L
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
        }
    }
    return ReqDecorationPreviewGet(
        decorationId = decorationId,
        unknownFields = unknownFields
    )
}

public fun RspDecorationPreviewGet?.orDefault(): RspDecorationPreviewGet = this ?: RspDecorationPreviewGet.defaultInstance

private fun RspDecorationPreviewGet.protoMergeImpl(plus: pbandk.Message?): RspDecorationPreviewGet = (plus as? RspDecorationPreviewGet)?.let {
    // When this side has no decorationPreview, plus's is used directly; otherwise this side's
    // plus(...) combines them.
    it.copy(
        decorationPreview = decorationPreview?.plus(plus.decorationPreview) ?: plus.decorationPreview,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationPreviewGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationPreviewGet {
    // Stays null when field 1 is absent. A repeated field 1 keeps only the last DecorationPreview.
    var decorationPreview: DecorationPreview? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationPreview = _fieldValue as DecorationPreview
        }
    }
    return RspDecorationPreviewGet(
        decorationPreview = decorationPreview,
        unknownFields = unknownFields
    )
}

public fun ReqDecorationDetailGet?.orDefault(): ReqDecorationDetailGet = this ?: ReqDecorationDetailGet.defaultInstance

private fun ReqDecorationDetailGet.protoMergeImpl(plus: pbandk.Message?): ReqDecorationDetailGet = (plus as? ReqDecorationDetailGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationDetailGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationDetailGet {
    var decorationId: Long = 0L
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
        }
    }
    return ReqDecorationDetailGet(
        decorationId = decorationId,
        unknownFields = unknownFields
    )
}

public fun RspDecorationDetailGet?.orDefault(): RspDecorationDetailGet = this ?: RspDecorationDetailGet.defaultInstance

private fun RspDecorationDetailGet.protoMergeImpl(plus: pbandk.Message?): RspDecorationDetailGet = (plus as? RspDecorationDetailGet)?.let {
    it.copy(
        decorationPreview = decorationPreview?.plus(plus.decorationPreview) ?: plus.decorationPreview,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationDetailGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationDetailGet {
    var decorationPreview: DecorationPreview? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationPreview = _fieldValue as DecorationPreview
        }
    }
    return RspDecorationDetailGet(
        decorationPreview = decorationPreview,
        unknownFields = unknownFields
    )
}

public fun ReqUserDecorationInUseGet?.orDefault(): ReqUserDecorationInUseGet = this ?: ReqUserDecorationInUseGet.defaultInstance

private fun ReqUserDecorationInUseGet.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationInUseGet = (plus as? ReqUserDecorationInUseGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationInUseGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationInUseGet {
    
    return ReqUserDecorationInUseGet(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}

public fun RspUserDecorationInUseGet?.orDefault(): RspUserDecorationInUseGet = this ?: RspUserDecorationInUseGet.defaultInstance

private fun RspUserDecorationInUseGet.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationInUseGet = (plus as? RspUserDecorationInUseGet)?.let {
    // When this side has no userDecorationInfoInUse, plus's value is taken; otherwise the two are
    // combined with this side as the base.
    it.copy(
        userDecorationInfoInUse = userDecorationInfoInUse?.plus(plus.userDecorationInfoInUse) ?: plus.userDecorationInfoInUse,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationInUseGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationInUseGet {
    var userDecorationInfoInUse: UserDecorationInfoInUse? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDecorationInfoInUse = _fieldValue as UserDecorationInfoInUse
        }
    }
    return RspUserDecorationInUseGet(
        userDecorationInfoInUse = userDecorationInfoInUse,
        unknownFields = unknownFields
    )
}
