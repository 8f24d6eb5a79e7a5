/*
 * Shows one conversation of system notification messages as a list, loading stored history in
 * pages and appending live messages. initData reads the conversation from the intent through the
 * view model and closes the screen when that data is invalid. initView builds the list, registers
 * a binder for each message business type and requests the newest page. The view model posts
 * history pages and received messages through two LiveData objects, and the observers add them to
 * the start or the end of the adapter. Pulling to refresh asks for the page older than the first
 * item shown.
 */
package cn.bellevio.message.component.systemmessage

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.message.R
import cn.bellevio.message.component.im.GiftBinder
import cn.bellevio.message.component.im.ImAdapter
import cn.bellevio.message.component.im.ImageBinder
import cn.bellevio.message.component.im.LocalTipsMessage
import cn.bellevio.message.component.im.RichTextBinder
import cn.bellevio.message.component.im.SystemActivityBinder
import cn.bellevio.message.component.im.SystemFriendsBinder
import cn.bellevio.message.component.im.TextBinder
import cn.bellevio.message.component.im.VoiceBinder

import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.message_system_message_layout.*

/**
 * 系统消息- 通知
 */
class MessageSystemNotificationActivity: CommonActivity() {

    private val mSystemMessageViewModel: MessageSystemNotificationViewModel by lazy {
        getViewModel(MessageSystemNotificationViewModel::class.java)
    }
    private var mMessageSystemRecyclerViewAdapter: ImAdapter?= null

    override fun setContentLayoutId(): Int {
        return R.layout.message_system_message_layout
    }

    override fun initData() {
        // Fails when toUid is 0 or the chat id is empty, and then the screen shows a toast and
        // finishes before any view setup uses the data.
        if(!mSystemMessageViewModel.initData(intent)){
            ToastUtil.toastMessage("data error")
            finish()
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0,
            findViewById(R.id.message_system_message_layout_title_bar))
        StatusBarUtil.setLightMode(this)
        message_system_message_layout_title_bar.setBackOnClickListener(
            View.OnClickListener {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
        message_system_message_layout_title_bar.setTitle(mSystemMessageViewModel.toNick, 18, ColorUtils.parseColor("#333333"))
        initRecyclerView()
        mSystemMessageViewModel.getHistoryMessage()
    }

    override fun initLiveData() {
        super.initLiveData()
        mSystemMessageViewModel.systemMessageReceivedLiveData.observe(this, Observer {
            mMessageSystemRecyclerViewAdapter?.addItem(it)
            // The list scrolls on its own only when it cannot scroll further down, meaning the
            // user is already at the bottom, so reading older items is not interrupted.
            if(!message_system_message_layout_recycler_view.canScrollVertically(1)){
                smoothScrollToBottom()
            }
        })
        mSystemMessageViewModel.historySystemMessageLiveData.observe(this, Observer {
            mMessageSystemRecyclerViewAdapter?.addToFirst(it.second)
            // The flag is true when the page came from a load with no anchor, and then the list
            // jumps to the last item. Otherwise the message that was on top stays in view: after
            // 20 older messages are prepended, position 20 is that message.
            if(it.first){
                message_system_message_layout_recycler_view.scrollToPosition((mMessageSystemRecyclerViewAdapter?.items?.size ?: 1) - 1)
            }
            else{
                message_system_message_layout_recycler_view.scrollToPosition((if(it.second.isNotEmpty())it.second.size else 0))
            }
            message_system_message_layout_smart_refresh.finishRefresh()
        })
    }

    private fun initRecyclerView(){
        mMessageSystemRecyclerViewAdapter =
            ImAdapter()
        message_system_message_layout_recycler_view.layoutManager = LinearLayoutManager(this)
        message_system_message_layout_recycler_view.adapter = mMessageSystemRecyclerViewAdapter

        message_system_message_layout_smart_refresh.setEnableLoadMore(false)
        message_system_message_layout_smart_refresh.setOnRefreshListener {
            // When items exist, the oldest one shown becomes the anchor for the previous page.
            // When the list is empty, the newest page is fetched again.
            if(mMessageSystemRecyclerViewAdapter?.items?.size ?: 0 > 0){
                mSystemMessageViewModel.loadMoreMessage(mMessageSystemRecyclerViewAdapter!!.items[0])
            }
            else{
                mSystemMessageViewModel.getHistoryMessage()
            }
        }

        // Each business type maps to a binder. TEXT and RICH_TEXT share TextBinder, and DECORATION
        // and EXPIRE share RichTextBinder.
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.GIFT, GiftBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.IMAGE, ImageBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.TEXT, TextBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.RICH_TEXT, TextBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.SOUND, VoiceBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.LOCAL_TIPS, LocalTipsMessage()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.MAKE_FRIENDS, SystemFriendsBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.ACTIVITY, SystemActivityBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.DECORATION, RichTextBinder()
        )
        mMessageSystemRecyclerViewAdapter?.register(
            ImBizType.EXPIRE, RichTextBinder()
        )
    }

    private fun smoothScrollToBottom() {
        val count = mMessageSystemRecyclerViewAdapter?.itemCount
        // The list needs more than one item, so with a single item it does not scroll.
        if (count != null && count > 1) {
            message_system_message_layout_recycler_view.smoothScrollToPosition(count - 1)
        }
    }
}
