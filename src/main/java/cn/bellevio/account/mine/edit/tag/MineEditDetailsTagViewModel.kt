/*
 * Holds the tag screen's server calls and the events passed between its views. The two request
 * methods post protobuf messages asynchronously and store a successful reply in a LiveData. The
 * add and remove methods only publish a tag to observers; the fragment watches removals to
 * re-enable a chip.
 */
package cn.bellevio.account.mine.edit.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserTagMetaList
import cn.bellevio.bibi.proto.ReqUserTagModify
import cn.bellevio.bibi.proto.RspUserTagMetaList
import cn.bellevio.bibi.proto.RspUserTagModify
import cn.bellevio.bibi.proto.UserTagMeta
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MineEditDetailsTagViewModel : ViewModel() {
    /**
     * Each LiveData is created on first access, so every caller setting or observing it shares one
     * instance.
     */
    val tagMetaLiveData by lazy { MutableLiveData<RspUserTagMetaList>() }

    val userTagModifyLiveData by lazy { MutableLiveData<RspUserTagModify>() }

    val addMineTagLiveData by lazy { MutableLiveData<UserTagMeta>() }

    val removeMineTagLiveData by lazy { MutableLiveData<UserTagMeta>() }

    /**
     * Nothing is posted on failure, so observers of tagMetaLiveData see only successful replies.
     */
    fun getUserTagMetaList() {
        DYHttpRequester.postAsync(
            MsgType.USER_TAG_META_LIST, ReqUserTagMetaList(), RspUserTagMetaList
            .Companion, object : ProtobufRequestCallback<RspUserTagMetaList> {
                override fun onFailure(code: Int, msg: String) {
                    // Both outcomes dismiss the progress dialog; a failure also shows the server's
                    // message as a toast.
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserTagMetaList) {
                    DialogProgressUtil.dismissDialog()
                    tagMetaLiveData.value = response
                }
            })
    }

    /**
     * Sends the whole given list in one ReqUserTagModify and publishes the reply to
     * userTagModifyLiveData.
     */
    fun reqUserTagModify(tagMetaList: List<UserTagMeta>) {
        DYHttpRequester.postAsync(
            MsgType.USER_TAG_MODIFY, ReqUserTagModify(tagMetaList), RspUserTagModify
            .Companion, object : ProtobufRequestCallback<RspUserTagModify> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserTagModify) {
                    DialogProgressUtil.dismissDialog()
                    userTagModifyLiveData.value = response
                }
            })
    }

    /**
     * Each call replaces the held value, and an observer that subscribes later still receives the
     * latest tag.
     */
    fun addMineTag(userTagMeta: UserTagMeta) {
        addMineTagLiveData.value = userTagMeta
    }

    fun removeMineTag(userTagMeta: UserTagMeta) {
        removeMineTagLiveData.value = userTagMeta
    }
}
