/*
 * Checks DYHttpRequester's protobuf calls against the server. A known user's lookup decodes to its
 * nick, and an unknown uid comes back as a failure with the server's status code. The user stays
 * signed in after that failure.
 */
package cn.bellevio.common

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBaseGet
import cn.bellevio.bibi.proto.RspUserBaseGet
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** C1: protobuf RPC through DYHttpRequester, with its status handling. */
class NetworkTest : AppTest() {

    /**
     * Turns the asynchronous callback into a (code, nick) pair. Success maps to STATUS_OK and the
     * decoded nick; failure maps to the reported code and null.
     */
    private fun userBaseGet(uid: Int): Pair<Int, String?> {
        var result: Pair<Int, String?>? = null
        DYHttpRequester.postAsync(MsgType.USER_BASE_GET, ReqUserBaseGet(uid), RspUserBaseGet, object : ProtobufRequestCallback<RspUserBaseGet> {
            override fun onSuccess(response: RspUserBaseGet) { result = StatusCode.STATUS_OK.value to response.userBase?.nick }
            override fun onFailure(code: Int, msg: String) { result = code to null }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun answerIsDecodedAndANonOkCodeIsAFailure() {
        val user = signedInUser("cai")
        assertEquals(StatusCode.STATUS_OK.value to "cai", userBaseGet(user.base.uid))
        // Uid 424242 belongs to no registered user, so the call fails with STATUS_USER_NOT_EXIST.
        assertEquals(StatusCode.STATUS_USER_NOT_EXIST.value to null, userBaseGet(424242))
        assertTrue(UserManager.getInstance().isLogin())
    }
}
