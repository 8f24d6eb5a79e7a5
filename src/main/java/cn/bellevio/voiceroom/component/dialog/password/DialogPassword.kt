/*
 * A dialog with four single-character boxes for a room password. Typing in a box moves focus
 * forward, and pressing delete in an empty box moves it back. Confirm joins the four texts into
 * one password. The `action` field picks the mode: 2 sends a lock request through
 * LockRoomViewModel and copies the result into the activity's RoomViewModel repository, while any
 * other value hands the password to `callback`. With 1, cancelling also finishes the activity and
 * the title and background change.
 */
package cn.bellevio.voiceroom.component.dialog.password

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.keyboard.KeyBoardUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import kotlinx.android.synthetic.main.dialog_password.*

class DialogPassword : BaseDialogFragment(), TextWatcher, View.OnKeyListener {

    // Mode switch read throughout: 1 is the default enter-room mode, 2 locks the room, and other
    // values only use `callback`.
    var action: Int = 1
    // Receives the joined password and this dialog itself, which lets the receiver dismiss it or
    // call resetKeyBoard after a rejected password.
    var callback: ((String, DialogPassword) -> Unit)? = null

    // Scoped to this fragment, so each dialog instance gets its own lock model.
    val lockViewModel by lazy {
        ViewModelProvider(this).get(LockRoomViewModel::class.java)
    }

    // Scoped to the host activity, so the room repository is the one the rest of the screen uses;
    // reading it with no activity attached throws.
    val roomViewModel by lazy {
        activity?.let { ViewModelProvider(it).get(RoomViewModel::class.java) }
            ?: throw NullPointerException()
    }

    // Reacts only to the key-down of DEL; every other key or action returns false so the box
    // handles it normally.
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        // A delete in a box that still has text returns false so the box removes
                        // its own character; only a delete in an empty focused box moves back.
                        if ((this.dialog_create_room_et_pwd1.isFocused && TextUtils.isEmpty(this.dialog_create_room_et_pwd1.text.toString()))
                            || (this.dialog_create_room_et_pwd2.isFocused && TextUtils.isEmpty(this.dialog_create_room_et_pwd2.text.toString()))
                            || (this.dialog_create_room_et_pwd3.isFocused && TextUtils.isEmpty(this.dialog_create_room_et_pwd3.text.toString()))
                            || (this.dialog_create_room_et_pwd4.isFocused && TextUtils.isEmpty(this.dialog_create_room_et_pwd4.text.toString()))
                        ) {
                            // Example: box 3 is focused and empty and box 2 is filled, so focusPre
                            // clears box 3 and its second branch focuses box 2.
                            focusPre()
                        } else {
                            return false
                        }
                        // Returning true consumes the delete so the box does not process it again.
                        return true
                    }
                }
            }
        }
        return false
    }

    // The target is chosen by content, not by which box was focused: the first filled box followed
    // by an empty one, falling back to box 1 when none matches, for instance when all are empty.
    fun focusPre() {
        if (this.dialog_create_room_et_pwd1.isFocused) {
            // Box 1 has nothing before it, so focus stays put.
            return
        }
        if (this.dialog_create_room_et_pwd2.isFocused) {
            this.dialog_create_room_et_pwd2.clearFocus()
        } else if (this.dialog_create_room_et_pwd3.isFocused) {
            this.dialog_create_room_et_pwd3.clearFocus()
        } else if (this.dialog_create_room_et_pwd4.isFocused) {
            this.dialog_create_room_et_pwd4.clearFocus()
        }
        when {
            !TextUtils.isEmpty(this.dialog_create_room_et_pwd1.text.toString()) && TextUtils.isEmpty(
                this.dialog_create_room_et_pwd2.text.toString()
            ) -> this.dialog_create_room_et_pwd1.requestFocus()
            !TextUtils.isEmpty(this.dialog_create_room_et_pwd2.text.toString()) && TextUtils.isEmpty(
                this.dialog_create_room_et_pwd3.text.toString()
            ) -> this.dialog_create_room_et_pwd2.requestFocus()
            !TextUtils.isEmpty(this.dialog_create_room_et_pwd3.text.toString()) && TextUtils.isEmpty(
                this.dialog_create_room_et_pwd4.text.toString()
            ) -> this.dialog_create_room_et_pwd3.requestFocus()
            else -> this.dialog_create_room_et_pwd1.requestFocus()
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // All four boxes share this watcher. Only non-empty text advances, so the setText(null) calls
    // in resetKeyBoard leave focus where they set it.
    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s)) {
            focusNext()
        }
    }


    // Clears whichever box has focus, then focuses the first empty box among 2 and 3, otherwise
    // box 4. Example: typing into box 1 with box 2 empty moves to box 2. Box 1 is never a target,
    // and when box 4 fires it is refocused.
    fun focusNext() {
        if (this.dialog_create_room_et_pwd1.isFocused) {
            this.dialog_create_room_et_pwd1.clearFocus()
        } else if (this.dialog_create_room_et_pwd2.isFocused) {
            this.dialog_create_room_et_pwd2.clearFocus()
        } else if (this.dialog_create_room_et_pwd3.isFocused) {
            this.dialog_create_room_et_pwd3.clearFocus()
        } else if (this.dialog_create_room_et_pwd4.isFocused) {
            this.dialog_create_room_et_pwd4.clearFocus()
        }
        when {
            TextUtils.isEmpty(this.dialog_create_room_et_pwd2.text.toString()) -> this@DialogPassword.dialog_create_room_et_pwd2.requestFocus()
            TextUtils.isEmpty(this.dialog_create_room_et_pwd3.text.toString()) -> this@DialogPassword.dialog_create_room_et_pwd3.requestFocus()
            else -> this@DialogPassword.dialog_create_room_et_pwd4.requestFocus()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_password
    }

    override fun initViewModel() {
        // lockViewModel reads the room id from its repository, so it is given the activity's room
        // repository before any lock request.
        lockViewModel.initRepository(roomViewModel.respository)
    }

    override fun initView(view: View) {
        postHandler.postDelayed({
            KeyBoardUtil.showSoftInput(this.context, this@DialogPassword.dialog_create_room_et_pwd1)
        }, 200)

        // In lock mode the confirm button shows the platform's OK string.
        if (this.action == 2) {
            dialog_create_confirm.text = StringUtil.getString(android.R.string.ok)
        }

        // One watcher and one key listener serve all four boxes, which is why focusNext and
        // focusPre work out the current box from focus state.
        this.dialog_create_room_et_pwd1.addTextChangedListener(this)
        this.dialog_create_room_et_pwd2.addTextChangedListener(this)
        this.dialog_create_room_et_pwd3.addTextChangedListener(this)
        this.dialog_create_room_et_pwd4.addTextChangedListener(this)
        this.dialog_create_room_et_pwd1.setOnKeyListener(this)
        this.dialog_create_room_et_pwd2.setOnKeyListener(this)
        this.dialog_create_room_et_pwd3.setOnKeyListener(this)
        this.dialog_create_room_et_pwd4.setOnKeyListener(this)
        // 确定按钮
        this.dialog_create_confirm.setOnClickListener {
            finishAction()
        }

        // 关闭按钮
        this.dialog_create_cancel.setOnClickListener {
            dismissAllowingStateLoss()
            // In enter-room mode, closing the password dialog also finishes the activity.
            if (this.action == 1) {
                this@DialogPassword.activity?.finish()
            }
        }

        if (this.action == 1) {
            this.tv_title.text = StringUtil.getString(R.string.str_rooms_in_enter_room_password)
        }
    }

    // 点击最后的 "确定" 按钮, 执行逻辑
    private fun finishAction() {
        val password = getPassword()

        // Rejects an incomplete entry, e.g. three filled boxes give length 3 and stop here with a
        // toast.
        if (password.length < 4) {
            ToastUtil.toastMessage("密码长度过短")
            return
        }

        // The dialog is not dismissed on this path; the callback's receiver decides what happens
        // next.
        if (action != 2) {
            this@DialogPassword.callback?.invoke(password, this@DialogPassword)
        } else {
            // 给房间设置密码, 调用网络进行上锁, 如果上锁失败, 则不会关闭卖弄, 并提示消息
            DialogProgressUtil.showProgressDialog(context)
            // The view model dismisses the progress dialog on both outcomes; on failure this
            // lambda never runs, so the dialog stays open for another try.
            lockViewModel.reqLockRoom(password) {
                // Copies the room info updated by the lock response into the activity's repository
                // before closing.
                roomViewModel.respository.updateRoomBaseInfo(lockViewModel.respository.getRoomBaseInfo())
                this@DialogPassword.dismissAllowingStateLoss()
            }
        }
    }


    // Joined in box order 1 to 4; an empty box contributes nothing, which shortens the result.
    fun getPassword(): String {
        return this.dialog_create_room_et_pwd1.text.toString() +
                this.dialog_create_room_et_pwd2.text.toString() +
                this.dialog_create_room_et_pwd3.text.toString() +
                this.dialog_create_room_et_pwd4.text.toString()
    }

    override fun onStart() {
        super.onStart()
        // The custom background drawable is applied only in enter-room mode.
        if (this.action == 1) {
            this.dialog?.window!!.setBackgroundDrawableResource(R.drawable.fj_slbj_25_mrbj)
        }
        // Stretches the dialog window to fill the screen in every mode.
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Clears all four boxes and puts focus back on box 1, then reopens the keyboard after 200 ms
    // as initView does.
    fun resetKeyBoard() {
        this@DialogPassword.dialog_create_room_et_pwd1?.setText(null)
        this@DialogPassword.dialog_create_room_et_pwd1?.clearFocus()
        this@DialogPassword.dialog_create_room_et_pwd1?.requestFocus()
        this@DialogPassword.dialog_create_room_et_pwd2?.setText(null)
        this@DialogPassword.dialog_create_room_et_pwd2?.clearFocus()
        this@DialogPassword.dialog_create_room_et_pwd3?.setText(null)
        this@DialogPassword.dialog_create_room_et_pwd3?.clearFocus()
        this@DialogPassword.dialog_create_room_et_pwd4?.setText(null)
        this@DialogPassword.dialog_create_room_et_pwd4?.clearFocus()
        postHandler.postDelayed({
            KeyBoardUtil.showSoftInput(this.context, this@DialogPassword.dialog_create_room_et_pwd1)
        }, 200)
    }

    companion object {
        @JvmStatic
        fun show(
                fragmentManager: FragmentManager?,
                action: Int = 1,
                callback: ((String, DialogPassword) -> Unit)? = null
        ): DialogPassword? {
            // Returns null and shows nothing when no fragment manager is given.
            return fragmentManager?.let {
                val messageFragment = DialogPassword()
                messageFragment.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
                messageFragment.action = action
                messageFragment.callback = callback
                // Back and outside taps cannot dismiss it, so only the cancel or confirm paths
                // close it.
                messageFragment.isCancelable = false
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // has been saved.
                it.beginTransaction().add(messageFragment, "").commitAllowingStateLoss()
                messageFragment
            }
        }
    }
}
