package cn.bellevio.bibi.proto

/**
 * Merging keeps every field from plus and puts this message's unknown fields before plus's. A null
 * plus or one of another type returns this unchanged.
 */
private fun ReqUserRelationInfoGet.protoMergeImpl(plus: pbandk.Message?): ReqUserRelationInfoGet = (plus as? ReqUserRelationInfoGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun ReqUserRelationInfoGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserRelationInfoGet {
	var uid: Int = 0
	
	// Field numbers not listed in the when are kept by readMessage in unknownFields rather than
	// dropped.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// If field 1 appears more than once, the last value read wins, because each one
			// overwrites uid.
			1 -> uid = fieldValue as Int
			
		}
	}
	
	return ReqUserRelationInfoGet(uid, unknownFields)
}

/**
 * Callers can treat a missing response as the shared default instance instead of checking for
 * null.
 */
public fun RspUserRelationInfoGet?.orDefault(): RspUserRelationInfoGet = this ?: RspUserRelationInfoGet.defaultInstance
private fun RspUserRelationInfoGet.protoMergeImpl(plus: pbandk.Message?): RspUserRelationInfoGet = (plus as? RspUserRelationInfoGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun RspUserRelationInfoGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserRelationInfoGet {
	var intimacyValue: Int = 0
	// Enum fields start at their zero value, so a field absent on the wire decodes the same as one
	// explicitly set to 0.
	var attentionStatus: UserAttentionStatus = UserAttentionStatus.fromValue(0)
	var thresholdGiftStatus: ThresholdGiftStatus = ThresholdGiftStatus.fromValue(0)
	var blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0)
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> intimacyValue = fieldValue as Int
			
			2 -> attentionStatus = fieldValue as UserAttentionStatus
			
			3 -> thresholdGiftStatus = fieldValue as ThresholdGiftStatus
			
			4 -> blackStatus = fieldValue as UserBlackStatus
			
		}
	}
	
	return RspUserRelationInfoGet(intimacyValue, attentionStatus, thresholdGiftStatus, blackStatus, unknownFields)
}

public fun ReqUserCountGet?.orDefault(): ReqUserCountGet = this ?: ReqUserCountGet.defaultInstance
private fun ReqUserCountGet.protoMergeImpl(plus: pbandk.Message?): ReqUserCountGet = (plus as? ReqUserCountGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun ReqUserCountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserCountGet {
	var uid: Int = 0
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> uid = fieldValue as Int
			
		}
	}
	
	return ReqUserCountGet(uid, unknownFields)
}

public fun RspUserCountGet?.orDefault(): RspUserCountGet = this ?: RspUserCountGet.defaultInstance
private fun RspUserCountGet.protoMergeImpl(plus: pbandk.Message?): RspUserCountGet = (plus as? RspUserCountGet)?.let {
	     // The nested userCount is merged via plus when this message has one. Otherwise plus's
	     // value, which may be null, is used as is.
	     it.copy(
	         userCount = userCount?.plus(it.userCount) ?: it.userCount,
	         unknownFields = this.unknownFields + it.unknownFields
	     )
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun RspUserCountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserCountGet {
	// This stays null when field 1 is absent, so callers can tell a missing count from an empty
	// one.
	var userCount: UserCount? = null
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// A repeated field 1 replaces the earlier value here rather than merging with it.
			1 -> userCount = fieldValue as UserCount
			
		}
	}
	
	return RspUserCountGet(userCount, unknownFields)
}

public fun ReqUserReportUpload?.orDefault(): ReqUserReportUpload = this ?: ReqUserReportUpload.defaultInstance
private fun ReqUserReportUpload.protoMergeImpl(plus: pbandk.Message?): ReqUserReportUpload = (plus as? ReqUserReportUpload)?.let {
	     it.copy(
	         userReport = userReport?.plus(it.userReport) ?: it.userReport,
	         unknownFields = this.unknownFields + it.unknownFields
	     )
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun ReqUserReportUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserReportUpload {
	var userReport: UserReport? = null
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> userReport = fieldValue as UserReport
			
		}
	}
	
	return ReqUserReportUpload(userReport, unknownFields)
}

public fun RspUserReportUpload?.orDefault(): RspUserReportUpload = this ?: RspUserReportUpload.defaultInstance
private fun RspUserReportUpload.protoMergeImpl(plus: pbandk.Message?): RspUserReportUpload = (plus as? RspUserReportUpload)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun RspUserReportUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserReportUpload {
	var success: Bool = Bool.fromValue(0)
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> success = fieldValue as Bool
			
		}
	}
	
	return RspUserReportUpload(success, unknownFields)
}

public fun ReqUserLanguageModify?.orDefault(): ReqUserLanguageModify = this ?: ReqUserLanguageModify.defaultInstance
private fun ReqUserLanguageModify.protoMergeImpl(plus: pbandk.Message?): ReqUserLanguageModify = (plus as? ReqUserLanguageModify)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun ReqUserLanguageModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserLanguageModify {
	// An absent field decodes as the empty string.
	var userLanguage: String = ""
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> userLanguage = fieldValue as String
			
		}
	}
	
	return ReqUserLanguageModify(userLanguage, unknownFields)
}

public fun RspUserLanguageModify?.orDefault(): RspUserLanguageModify = this ?: RspUserLanguageModify.defaultInstance
private fun RspUserLanguageModify.protoMergeImpl(plus: pbandk.Message?): RspUserLanguageModify = (plus as? RspUserLanguageModify)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun RspUserLanguageModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserLanguageModify {
	
	// With no known fields, every field read lands in unknownFields, so it is kept on re-encode.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			
		}
	}
	
	return RspUserLanguageModify(unknownFields)
}

public fun ReqGetAssets?.orDefault(): ReqGetAssets = this ?: ReqGetAssets.defaultInstance
private fun ReqGetAssets.protoMergeImpl(plus: pbandk.Message?): ReqGetAssets = (plus as? ReqGetAssets)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun ReqGetAssets.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGetAssets {
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			
		}
	}
	
	return ReqGetAssets(unknownFields)
}

public fun RspGetAssets?.orDefault(): RspGetAssets = this ?: RspGetAssets.defaultInstance
private fun RspGetAssets.protoMergeImpl(plus: pbandk.Message?): RspGetAssets = (plus as? RspGetAssets)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this
@Suppress("UNCHECKED_CAST")
private fun RspGetAssets.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGetAssets {
	var debris: Int = 0
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> debris = fieldValue as Int
			
		}
	}
	
	return RspGetAssets(debris, unknownFields)
}
