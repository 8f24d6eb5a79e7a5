/*
 * Loads paged visit lists from the server, sends follow and unfollow requests, and publishes the
 * results through LiveData. getUserVisitorList and getUserMyVisitorList each keep their own offset
 * but post to the same visitorsListLiveData. Each posted value is a Fourfold of success flag,
 * refresh flag, records and end flag. A refresh resets the offset to 0, and each successful reply
 * moves it forward by the page size, so a failed page is asked for again at the same offset.
 * setUserAttentionStatus sends the uid and type, then posts the reply with the unchanged row
 * position to attentionStatusSetLiveData.
 */
package cn.bellevio.account.mine.visitors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserMyVisitList
import cn.bellevio.bibi.proto.ReqUserVisitorList
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserMyVisitList
import cn.bellevio.bibi.proto.RspUserVisitorList
import cn.bellevio.bibi.proto.VisitRecord
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MineVisitorsViewModel : ViewModel() {
    // 每页条数
    private var mDataLimit = 50
    /**
     * Each list has its own offset, so paging one list never moves the other.
     */
    private var mVisitorsOffset = 0
    private var mMyVisitorsOffset = 0


    /**
     * 访客列表的数据通知
     * SUCCESS: 请求成功为 true  失败为 false
     * IS_REFRESH： true 刷新   false 加载更多
     */
    val visitorsListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<VisitRecord>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<VisitRecord>, Bool>>()
    }

    /**
     * 关注用户请求后的数据通知
     */
    val attentionStatusSetLiveData: MutableLiveData<VisitorsAttentionStatus> by lazy {
        MutableLiveData<VisitorsAttentionStatus>()
    }

    /**
     * 获取谁看过我信息列表
     * @param isReFresh 是否为刷新，true 刷新，false加载更多
     */
    fun getUserVisitorList(isReFresh: Boolean) {
        if (isReFresh) {
            mVisitorsOffset = 0
        }
        // For example, after two successful loads the third request asks for offset 100 with limit
        // 50.
        val reqData = ReqUserVisitorList(mVisitorsOffset, mDataLimit)
        DYHttpRequester.postAsync(MsgType.USER_VISITOR_LIST, reqData, RspUserVisitorList.Companion, object : ProtobufRequestCallback<RspUserVisitorList> {
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
                // A failure still posts a value, with success false, an empty list and isEnd
                // FALSE. The offset stays unchanged.
                visitorsListLiveData.value = Fourfold(false, isReFresh, mutableListOf(), Bool.FALSE)
            }

            override fun onSuccess(response: RspUserVisitorList) {
                visitorsListLiveData.value = Fourfold(true, isReFresh, response.visitRecordList, response.isEnd)
                // The offset grows by the page size, not by the number of records actually
                // returned.
                mVisitorsOffset += mDataLimit
            }
        })
    }

    /**
     * 获取我看过的人信息列表
     * @param isReFresh 是否为刷新，true 刷新，false加载更多
     */
    fun getUserMyVisitorList(isReFresh: Boolean) {
        if (isReFresh) {
            mMyVisitorsOffset = 0
        }
        val reqData = ReqUserMyVisitList(mMyVisitorsOffset, mDataLimit)
        DYHttpRequester.postAsync(MsgType.USER_MY_VISIT_LIST, reqData, RspUserMyVisitList.Companion, object : ProtobufRequestCallback<RspUserMyVisitList> {
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
                // This shares visitorsListLiveData with the visitor list, so the value alone does
                // not tell an observer which of the two requests it answers.
                visitorsListLiveData.value = Fourfold(false, isReFresh, mutableListOf(), Bool.FALSE)
            }

            override fun onSuccess(response: RspUserMyVisitList) {
                visitorsListLiveData.value = Fourfold(true, isReFresh, response.visitRecordList, response.isEnd)
                mMyVisitorsOffset += mDataLimit
            }
        })
    }

    //设置关注用户状态
    fun setUserAttentionStatus(uid: Int, type: Int, position: Int) {
        // type is sent as given; the adapter passes 1 to follow and 2 to unfollow.
        val reqData = ReqUserAttentionUserStatusSet(uid, type)
        DYHttpRequester.postAsync(MsgType.USER_ATTENTION_USER_STATUS_SET, reqData, RspUserAttentionUserStatusSet.Companion, object : ProtobufRequestCallback<RspUserAttentionUserStatusSet> {
            override fun onFailure(code: Int, msg: String) {
                // The progress dialog is dismissed on both outcomes. On failure nothing is posted,
                // so the row keeps its old status.
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }

            override fun onSuccess(response: RspUserAttentionUserStatusSet) {
                DialogProgressUtil.dismissDialog()
                // position is the row index captured when the click happened, passed back for
                // updateItemAttentionStatus.
                attentionStatusSetLiveData.value = VisitorsAttentionStatus(response.isConcerned, response.success, position)
            }
        })
    }

    /**
     * Carries the reply's two flags together with the row position the request was made for.
     */
    data class VisitorsAttentionStatus(var isConcerned: Bool, var success: Bool, var position: Int)
}
