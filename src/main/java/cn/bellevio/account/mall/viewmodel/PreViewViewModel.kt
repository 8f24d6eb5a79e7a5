/*
 * Fetches the preview for one decoration with an asynchronous protobuf POST and publishes the
 * result in previewData for observers. A failed request only shows the server's message as a toast
 * and leaves previewData as it was.
 */
package cn.bellevio.account.mall.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.DecorationPreview
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqDecorationPreviewGet
import cn.bellevio.bibi.proto.RspDecorationPreviewGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil

class PreViewViewModel : ViewModel() {

    /**
     * Created on first access, and holds the last preview received, so a later response with no
     * preview leaves the earlier value in place.
     */
    val previewData by lazy { MutableLiveData<DecorationPreview>() }


    /**
     * 获取装饰品预览界面
     */
    fun reqDecorationPreview(decorationId: Long) {
        val reqDecorationPreviewGet = ReqDecorationPreviewGet(decorationId)
        DYHttpRequester.postAsync(MsgType.DECORATION_PREVIEW_GET, reqDecorationPreviewGet, RspDecorationPreviewGet.Companion,
            object : ProtobufRequestCallback<RspDecorationPreviewGet> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
                override fun onSuccess(response: RspDecorationPreviewGet) {
                    // A response with a null preview is dropped, and observers get no update.
                    // LiveData.setValue must run on the main thread, so this depends on the
                    // callback being delivered there.
                    response.decorationPreview?.let {
                        previewData.value = it
                    }
                }
            })
    }

}
