@file:JvmName("AuthKt")

package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared defaultInstance, so the result is never null.
 */
public fun ReqUserSignUpTest?.orDefault(): ReqUserSignUpTest = this ?: ReqUserSignUpTest.defaultInstance

/**
 * Returns this unchanged when plus is null or another message type. Otherwise the result starts
 * from a copy of plus, so every scalar field comes from plus, even an empty string or enum value
 * 0. Birthday is merged field by field only when this already holds one; otherwise the birthday of
 * plus is taken, possibly null. Unknown fields of this come before those of plus.
 */
private fun ReqUserSignUpTest.protoMergeImpl(plus: pbandk.Message?): ReqUserSignUpTest = (plus as? ReqUserSignUpTest)?.let {
    it.copy(
        birthday = birthday?.plus(it.birthday) ?: it.birthday,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignUpTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignUpTest {
    // Fields missing from the input keep these defaults: enum value 0, empty string, or null for a
    // message.
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var email: String = ""
    var facebookId: String = ""
    var phoneNumber: String = ""
    var password: String = ""
    var verifyCode: String = ""
    var nick: String = ""
    // Null here means field 8 was absent from the input. It is not an empty Timestamp.
    var birthday: cn.bellevio.bibi.proto.Timestamp? = null
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var avatarKey: String = ""
    var scDeviceId: String = ""
    var language: String = ""

    // If a field number appears twice, the last value wins, and birthday is replaced rather than
    // merged. A value whose runtime type does not match its cast throws ClassCastException.
    // Numbers not listed here are left to readMessage and returned in unknownFields.
    val unknownFields = u.readMessage<ReqUserSignUpTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> email = fieldValue as String
            3 -> facebookId = fieldValue as String
            4 -> phoneNumber = fieldValue as String
            5 -> password = fieldValue as String
            6 -> verifyCode = fieldValue as String
            7 -> nick = fieldValue as String
            8 -> birthday = fieldValue as cn.bellevio.bibi.proto.Timestamp
            9 -> sex = fieldValue as cn.bellevio.bibi.proto.Sex
            10 -> avatarKey = fieldValue as String
            11 -> scDeviceId = fieldValue as String
            12 -> language = fieldValue as String
        }
    }
    return ReqUserSignUpTest(authType, email, facebookId, phoneNumber, password, verifyCode, nick, birthday, sex, avatarKey, scDeviceId, language, unknownFields)
}

public fun RspUserSignUpTest?.orDefault(): RspUserSignUpTest = this ?: RspUserSignUpTest.defaultInstance

/**
 * Same merge rule as ReqUserSignUpTest. userBase and mqtt each merge only when this already holds
 * one; otherwise the value from plus is taken, possibly null.
 */
private fun RspUserSignUpTest.protoMergeImpl(plus: pbandk.Message?): RspUserSignUpTest = (plus as? RspUserSignUpTest)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignUpTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignUpTest {
    // userBase and mqtt stay null when fields 1 and 4 are absent, so null means "not sent".
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    val unknownFields = u.readMessage<RspUserSignUpTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignUpTest(userBase, token, imSig, mqtt, unknownFields)
}

public fun ReqUserSignInTest?.orDefault(): ReqUserSignInTest = this ?: ReqUserSignInTest.defaultInstance

/**
 * This message has no nested message fields. Apart from the joined unknown fields, the result
 * equals plus.
 */
private fun ReqUserSignInTest.protoMergeImpl(plus: pbandk.Message?): ReqUserSignInTest = (plus as? ReqUserSignInTest)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignInTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignInTest {
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var email: String = ""
    var facebookId: String = ""
    var phoneNumber: String = ""
    var password: String = ""
    var verifyCode: String = ""
    var openId: String = ""
    var scDeviceId: String = ""

    val unknownFields = u.readMessage<ReqUserSignInTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> email = fieldValue as String
            3 -> facebookId = fieldValue as String
            4 -> phoneNumber = fieldValue as String
            5 -> password = fieldValue as String
            6 -> verifyCode = fieldValue as String
            7 -> openId = fieldValue as String
            8 -> scDeviceId = fieldValue as String
        }
    }
    return ReqUserSignInTest(authType, email, facebookId, phoneNumber, password, verifyCode, openId, scDeviceId, unknownFields)
}

public fun RspUserSignInTest?.orDefault(): RspUserSignInTest = this ?: RspUserSignInTest.defaultInstance

private fun RspUserSignInTest.protoMergeImpl(plus: pbandk.Message?): RspUserSignInTest = (plus as? RspUserSignInTest)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignInTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignInTest {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    val unknownFields = u.readMessage<RspUserSignInTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignInTest(userBase, token, imSig, mqtt, unknownFields)
}

public fun ReqUserSignIn?.orDefault(): ReqUserSignIn = this ?: ReqUserSignIn.defaultInstance

/**
 * As with ReqUserSignInTest, only unknown fields combine. Every known field comes from plus.
 */
private fun ReqUserSignIn.protoMergeImpl(plus: pbandk.Message?): ReqUserSignIn = (plus as? ReqUserSignIn)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignIn.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignIn {
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var idToken: String = ""
    var firebaseUid: String = ""
    var email: String = ""
    var facebookUid: String = ""

    val unknownFields = u.readMessage<ReqUserSignIn>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> idToken = fieldValue as String
            3 -> firebaseUid = fieldValue as String
            4 -> email = fieldValue as String
            5 -> facebookUid = fieldValue as String
        }
    }
    return ReqUserSignIn(authType, idToken, firebaseUid, email, facebookUid, unknownFields)
}

public fun RspUserSignIn?.orDefault(): RspUserSignIn = this ?: RspUserSignIn.defaultInstance

private fun RspUserSignIn.protoMergeImpl(plus: pbandk.Message?): RspUserSignIn = (plus as? RspUserSignIn)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignIn.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignIn {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    val unknownFields = u.readMessage<RspUserSignIn>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignIn(userBase, token, imSig, mqtt, unknownFields)
}

public fun ReqUserSignInFinish?.orDefault(): ReqUserSignInFinish = this ?: ReqUserSignInFinish.defaultInstance

/**
 * Birthday merges as in ReqUserSignUpTest. All other fields come from plus.
 */
private fun ReqUserSignInFinish.protoMergeImpl(plus: pbandk.Message?): ReqUserSignInFinish = (plus as? ReqUserSignInFinish)?.let {
    it.copy(
        birthday = birthday?.plus(it.birthday) ?: it.birthday,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignInFinish.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignInFinish {
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var idToken: String = ""
    var firebaseUid: String = ""
    var displayName: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var photoUrl: String = ""
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var birthday: cn.bellevio.bibi.proto.Timestamp? = null
    var scDeviceId: String = ""
    var language: String = ""

    // Here field 8 is sex and field 9 is birthday, the reverse of ReqUserSignUpTest. Go by these
    // numbers, not by position, when editing either message.
    val unknownFields = u.readMessage<ReqUserSignInFinish>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> idToken = fieldValue as String
            3 -> firebaseUid = fieldValue as String
            4 -> displayName = fieldValue as String
            5 -> email = fieldValue as String
            6 -> phoneNumber = fieldValue as String
            7 -> photoUrl = fieldValue as String
            8 -> sex = fieldValue as cn.bellevio.bibi.proto.Sex
            9 -> birthday = fieldValue as cn.bellevio.bibi.proto.Timestamp
            10 -> scDeviceId = fieldValue as String
            11 -> language = fieldValue as String
        }
    }
    return ReqUserSignInFinish(authType, idToken, firebaseUid, displayName, email, phoneNumber, photoUrl, sex, birthday, scDeviceId, language, unknownFields)
}

public fun RspUserSignInFinish?.orDefault(): RspUserSignInFinish = this ?: RspUserSignInFinish.defaultInstance

private fun RspUserSignInFinish.protoMergeImpl(plus: pbandk.Message?): RspUserSignInFinish = (plus as? RspUserSignInFinish)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignInFinish.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignInFinish {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    val unknownFields = u.readMessage<RspUserSignInFinish>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignInFinish(userBase, token, imSig, mqtt, unknownFields)
}

public fun ReqUserSignOut?.orDefault(): ReqUserSignOut = this ?: ReqUserSignOut.defaultInstance

/**
 * unknownFields is the only constructor argument, so it is passed by position. Entries from this
 * come first, then those from plus.
 */
private fun ReqUserSignOut.protoMergeImpl(plus: pbandk.Message?): ReqUserSignOut = (plus as? ReqUserSignOut)?.let {
    it.copy(
        unknownFields + it.unknownFields
    )
} ?: this

/**
 * This message has no known fields, so every field read lands in the returned unknownFields.
 */
private fun ReqUserSignOut.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignOut {
    val unknownFields = u.readMessage<ReqUserSignOut>(this) { _, _ ->
    }
    return ReqUserSignOut(unknownFields)
}

public fun RspUserSignOut?.orDefault(): RspUserSignOut = this ?: RspUserSignOut.defaultInstance

private fun RspUserSignOut.protoMergeImpl(plus: pbandk.Message?): RspUserSignOut = (plus as? RspUserSignOut)?.let {
    it.copy(
        unknownFields + it.unknownFields
    )
} ?: this

/**
 * As with ReqUserSignOut, all input fields are kept only as unknown fields.
 */
private fun RspUserSignOut.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignOut {
    val unknownFields = u.readMessage<RspUserSignOut>(this) { _, _ ->
    }
    return RspUserSignOut(unknownFields)
}
