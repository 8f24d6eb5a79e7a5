/*
 * Bottom dialog for typing and sending one chat message. On creation it initialises the
 * dialog-scoped ChatViewModel with the repository of the activity-scoped SeatViewModel, then
 * raises the soft keyboard on the edit field. It also wires KeyBoardHelperTest to the host
 * activity's content root, so keyboard open and close move the edit field through a DecoratorView.
 * Send passes non-empty text to the view model and dismisses. onDestroy tears the helper down.
 */
package cn.bellevio.voiceroom.component.dialog.keyboard

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.keyboard.KeyBoardUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.ChatViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel

class DialogKeyBoard: BaseDialogFragment() {

    companion object{
        /**
         * A null manager is ignored silently. Committing while allowing state loss avoids an
         * exception when this runs after the host has saved its state.
         */
        fun show(fragmentManager: FragmentManager?){
            if(fragmentManager == null) return
            val board = DialogKeyBoard()
            fragmentManager.beginTransaction().apply {
                add(board,"")
                commitAllowingStateLoss()
            }
        }
    }

    val chatViewModel by lazy { ViewModelProvider(this).get(ChatViewModel::class.java) }
    /**
     * Scoped to the activity, so it is shared with the rest of the room screen; activity!!
     * requires the dialog to be attached.
     */
    val seatViewModel by lazy { ViewModelProvider(activity!!).get(SeatViewModel::class.java) }
    val handler = Handler()

    override fun getInflateView(): Int = R.layout.dialog_keyboard

    override fun initView(view: View) {
        // Must run before any send, since sendCommonChatMsg works through the repository handed
        // over here.
        chatViewModel.initRepository(seatViewModel.respository)
        // Posting waits until the edit field is attached before the keyboard is requested.
        requireView().findViewById<EditText>(R.id.edit).post{
            KeyBoardUtil.showSoftInput(context,requireView().findViewById<EditText>(R.id.edit))
        }
        requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val string = requireView().findViewById<EditText>(R.id.edit)?.text?.toString()
            // isEmpty is true for both null and "", so the !! below is reached only with text.
            // Whitespace-only text still passes.
            if(TextUtils.isEmpty(string)){
                ToastUtil.toastMessage("请输入内容")
            }else {
                chatViewModel.sendCommonChatMsg(string!!)
                dismissAllowingStateLoss()
            }
        }
        initKeyboard()

    }

    val keyboardHelper = KeyBoardHelperTest()



    private fun initKeyboard(){
        // The first child of the activity's content frame is used as the root for keyboard
        // detection.
        val contentView = activity?.window?.decorView?.findViewById(android.R.id.content) as ViewGroup?
        val rootLayout = contentView?.getChildAt(0) as ViewGroup
        if(context == null){
            dismissAllowingStateLoss()
            return
        }
        // init must come first because bindRootLayout reads the context with !!.
        keyboardHelper.init(context!!)
            .bindRootLayout(rootLayout)
            .bindInputView(DecoratorView(requireView().findViewById<EditText>(R.id.edit)))
        ScreenUtil.showSoftKeyboard(context!!,requireView().findViewById<EditText>(R.id.edit))
    }

    override fun onStart() {
        super.onStart()
        // Fixes the dialog window to full width and 60 dp high.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,DisPlayUtil.dp2px(60))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the popup's layout listener, dismisses the popup and cancels the DecoratorView
        // animation.
        keyboardHelper.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
