// Part of the API server stand-in (see ApiServer.kt): sign-in, sign-up and cloud uploads (login and registration).
package stub.server

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqAliyunStsTokenGet
import cn.bellevio.bibi.proto.ReqUserSignIn
import cn.bellevio.bibi.proto.ReqUserSignInFinish
import cn.bellevio.bibi.proto.ReqUserSignInTest
import cn.bellevio.bibi.proto.ReqUserSignUpTest
import cn.bellevio.bibi.proto.RspAliyunStsTokenGet
import cn.bellevio.bibi.proto.RspUserSignIn
import cn.bellevio.bibi.proto.RspUserSignInFinish
import cn.bellevio.bibi.proto.RspUserSignInTest
import cn.bellevio.bibi.proto.RspUserSignUpTest
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.util.UUID

/** The password of a test account (USER_SIGN_UP_TEST / USER_SIGN_IN_TEST). */
class AccountPart(var password: String = "")

object AccountApi {
    /** The bucket the STS credentials are issued for; uploads land under their object key. */
    private const val BUCKET = "avatars"

    fun register(server: ApiServer) = with(server) {
        // A Firebase ID token names the account ("google:200001"); an unknown one must register.
        onOpen(MsgType.USER_SIGN_IN, ReqUserSignIn) { req ->
            val record = state.user(state.accounts[req.idToken] ?: fail(StatusCode.STATUS_USER_NOT_EXIST, "not registered"))
            RspUserSignIn(record.base, state.signIn(record.base.uid), record.imSig, state.mqttAuth(record, server.mqttUrl))
        }
        onOpen(MsgType.USER_SIGN_IN_FINISH, ReqUserSignInFinish) { req ->
            val record = newProfile(req.idToken, req.displayName, req.sex, req.birthday, req.photoUrl)
            RspUserSignInFinish(record.base, state.signIn(record.base.uid), record.imSig, state.mqttAuth(record, server.mqttUrl))
        }
        onOpen(MsgType.USER_SIGN_IN_TEST, ReqUserSignInTest) { req ->
            val record = state.user(state.accounts["test:${req.phoneNumber}"] ?: fail(StatusCode.STATUS_USER_NOT_EXIST, "not registered"))
            if (record.part(AccountPart::class.java) { AccountPart() }.password != req.password) fail(StatusCode.STATUS_SIGN_IN_FAIL, "wrong password")
            RspUserSignInTest(record.base, state.signIn(record.base.uid), record.imSig, state.mqttAuth(record, server.mqttUrl))
        }
        onOpen(MsgType.USER_SIGN_UP_TEST, ReqUserSignUpTest) { req ->
            val record = newProfile("test:${req.phoneNumber}", req.nick, req.sex, req.birthday, req.avatarKey)
            record.part(AccountPart::class.java) { AccountPart() }.password = req.password
            RspUserSignUpTest(record.base, state.signIn(record.base.uid), record.imSig, state.mqttAuth(record, server.mqttUrl))
        }
        // Registration uploads the avatar before there is a session.
        onOpen(MsgType.ALIYUN_STS_TOKEN_GET, ReqAliyunStsTokenGet) {
            RspAliyunStsTokenGet(
                accessKeyId = UUID.randomUUID().toString(), accessKeySecret = UUID.randomUUID().toString(),
                securityToken = UUID.randomUUID().toString(), expiration = System.currentTimeMillis() / 1000 + 3600, bucketName = BUCKET
            )
        }
    }

    /** Creates the user of a new account; the avatar is a URL or the key of an uploaded file. */
    private fun Call.newProfile(account: String, nick: String, sex: Sex, birthday: Timestamp?, avatar: String): UserRecord {
        if (account in state.accounts) fail(StatusCode.STATUS_SIGN_UP_FAIL, "account already registered")
        val record = state.newUser(account, nick)
        val born = birthday?.let { Instant.ofEpochSecond(it.seconds).atZone(ZoneOffset.UTC).toLocalDate() }
        record.base = record.base.copy(
            sex = sex, birthday = birthday, age = born?.let { Period.between(it, LocalDate.now(ZoneOffset.UTC)).years } ?: 0,
            avatarUrl = if (avatar.isEmpty() || avatar.startsWith("http")) avatar else server.fileUrlOf(avatar)
        )
        return record
    }
}
