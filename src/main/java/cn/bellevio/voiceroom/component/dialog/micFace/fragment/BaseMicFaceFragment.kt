/*
 * Subclasses plug their entries into a four-column grid of faces. A tapped entry goes through a
 * seat check. If the user holds no mic seat, they only get a toast. Otherwise the host dialog
 * closes, SeatViewModel turns the entry into a message, and ChatViewModel sends it. Both view
 * models are scoped to the activity, so they are shared with the rest of the room screen.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.fragment

import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.micFace.adapter.RoomFaceAdapter
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace
import cn.bellevio.voiceroom.viewModel.ChatViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel

abstract class BaseMicFaceFragment : BaseMvvmFragment() {

    /**
     * The host dialog sets this so it can close before the face message is sent.
     */
    var dialogDismiss: (() -> Unit)? = null

    override fun setContentLayoutId(): Int {
        return R.layout.base_mic_face_fragment
    }

    /**
     * This is lazy and first read inside a tap, so activity!! runs only while the fragment is
     * attached.
     */
    private val seatViewModel: SeatViewModel by lazy {
        ViewModelProvider(activity!!).get(SeatViewModel::class.java)
    }

    private val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(activity!!).get(ChatViewModel::class.java)
    }

    /**
     * This is called once, at the end of initView, and the whole list becomes the adapter's data.
     */
    abstract fun getDatas(): List<EntityVoiceRoomFace>
    /**
     * Each subclass returns its own MicFaceTabEnum constant, matching the tags that
     * MicFaceViewModel gives its tabs.
     */
    abstract fun getFragmentTag(): Int
    override fun initData() {

    }

    override fun initView(rootView: View) {
        val mAdapter = RoomFaceAdapter(context!!).apply {
            callback = {
                // 不在麦位上无法使用表情
                if (seatViewModel.judgeOutSeat()) {
                    ToastUtil.toastMessage("不在麦位上，无法使用表情")
                } else {
                    // The dialog is dismissed before the message is built and sent, so it closes
                    // even if sending takes time.
                    dialogDismiss?.invoke()
                    val msg = seatViewModel.sendMySeatMicFace(it)
                    chatViewModel.sendMicFaceMsg(msg)
                }
            }
        }
        val manager = GridLayoutManager(context, 4)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).let {
            it.adapter = mAdapter
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerview).let {
            it.layoutManager = manager
        }
        // The data is set only after the adapter and the layout manager are both on the
        // RecyclerView.
        mAdapter.setList(getDatas())
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment.
     */
    private val handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending post and message, so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

}
