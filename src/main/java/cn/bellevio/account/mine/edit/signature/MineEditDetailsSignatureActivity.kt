/*
 * Edits the user's signature. initData injects the routed extras and decodes the serialized
 * UserDetail, and initView fills the text field and the character counter from mSignatureBefore,
 * so injection has to happen before that setup. Saving sends a copy of the detail with the new
 * text to UserModifyViewModel. initLiveData waits for the result tagged
 * "user_detail_modify_signature"; on success it returns the new text with RESULT_OK and finishes.
 * Back, whether from the title bar or the key, asks for confirmation only when the text is
 * non-empty and changed.
 */
package cn.bellevio.account.mine.edit.signature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.account.mine.edit.UserModifyViewModel
import cn.bellevio.base.component.network.state.NetWorkStateManager
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserDetail
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.CommonTipsDialog
import cn.bellevio.common.widget.titlebar.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

class MineEditDetailsSignatureActivity : CommonActivity() {

    /**
     * The first two keys are the intent extras read by the ARouter injector; KEY_NEW_SIGNATURE
     * names the extra in the result intent.
     */
    companion object {
        const val KEY_ENTER_USER_DETAIL = "key_enter_user_detail"
        const val KEY_SIGNATURE_BEFORE = "key_signature_before"
        const val KEY_NEW_SIGNATURE = "key_new_signature"
    }

    @JvmField
    var mUserDetailByteArray: ByteArray? = byteArrayOf()

    @JvmField
    var mSignatureBefore: String = ""

    /**
     * Base for saving: only personalText is replaced in the copy that is sent.
     */
    private var mUserDetail = UserDetail()

    private val mSignatureViewModel by lazy {
        getViewModel(UserModifyViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_edit_details_signature_activity
    }

    override fun initData() {
        // Fills both @JvmField fields from the intent, which must happen before the byte array is
        // decoded.
        ARouter.getInstance().inject(this)
        if (mUserDetailByteArray != null)
            mUserDetail = UserDetail.toObject(mUserDetailByteArray!!)
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(
            this@MineEditDetailsSignatureActivity,
            0,
            findViewById(R.id.mine_edit_details_signature_title_bar)
        )
        StatusBarUtil.setLightMode(this@MineEditDetailsSignatureActivity)
        findViewById<EditText>(R.id.mine_edit_details_signature_et).clearFocus()
        findViewById<TitleBar>(R.id.mine_edit_details_signature_title_bar).setBackOnClickListener {
            back()
        }
        findViewById<TitleBar>(R.id.mine_edit_details_signature_title_bar).setRightTextOnClickListener {
            // When offline, only a toast is shown and no request is made.
            if (!NetWorkStateManager.getInstance().isNetWorkConnected()) {
                ToastUtil.toastMessage(getString(R.string.str_base_network_bad))
                return@setRightTextOnClickListener
            }
            save()
        }
        if (TextUtils.isEmpty(mSignatureBefore)) {
            findViewById<EditText>(R.id.mine_edit_details_signature_et).hint =
                getString(R.string.str_me_home_edit_bio_tips)
        }
        // The cursor is placed at the end and the counter starts at the old length, so a
        // 12-character signature shows "(12/60)".
        val limit = mSignatureBefore.length
        findViewById<EditText>(R.id.mine_edit_details_signature_et).setText(mSignatureBefore)
        findViewById<EditText>(R.id.mine_edit_details_signature_et).setSelection(limit)
        findViewById<TextView>(R.id.mine_edit_details_signature_limit).text = "($limit/60)"
        // The hint is hidden while the field has focus and restored when focus leaves.
        findViewById<EditText>(R.id.mine_edit_details_signature_et).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    findViewById<EditText>(R.id.mine_edit_details_signature_et).hint = ""
                } else {
                    findViewById<EditText>(R.id.mine_edit_details_signature_et).hint =
                        getString(R.string.str_me_home_edit_bio_tips)
                }
            }
        findViewById<EditText>(R.id.mine_edit_details_signature_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Recounted from the full current text on every change.
                findViewById<TextView>(R.id.mine_edit_details_signature_limit).text = "(${s.length}/60)"
            }

        })
    }

    override fun initLiveData() {
        super.initLiveData()
        mSignatureViewModel.userDetailModifyLiveData.observe(this, Observer {
            // The shared LiveData also carries results of other profile edits, and this tag
            // selects only the signature ones.
            if (it.first != "user_detail_modify_signature") {
                return@Observer
            }
            it.second.run {
                // Anything other than Bool.TRUE counts as failure; the screen stays open so the
                // user can retry.
                if (this.success != Bool.TRUE) {
                    ToastUtil.toastMessage(getString(R.string.str_base_failed))
                } else {
                    ToastUtil.toastMessage(getString(R.string.str_base_success))
                    val intent = Intent()
                    // Taken from the returned detail, so the extra is null when the response has
                    // no userDetail.
                    intent.putExtra(KEY_NEW_SIGNATURE, it.second.userDetail?.personalText)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    /**
     * back() either finishes or shows a confirm dialog, and the back key is consumed there; other
     * keys are passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A touch that reaches the activity hides the keyboard and clears focus, which brings the
        // hint back.
        ScreenUtil.hideSoftKeyboard(
            this@MineEditDetailsSignatureActivity,
            mutableListOf(findViewById(R.id.mine_edit_details_signature_et))
        )
        findViewById<EditText>(R.id.mine_edit_details_signature_et).clearFocus()
        return super.onTouchEvent(event)
    }

    private fun back() {
        val text = findViewById<EditText>(R.id.mine_edit_details_signature_et).text.toString()
        // An empty or unchanged text leaves without asking. For example, with "hi" before, "hi" or
        // "" finishes at once, while "hi!" opens the dialog.
        if (TextUtils.isEmpty(text) || text.equals(mSignatureBefore)) {
            finish()
            return
        }
        // The activity finishes only from the dialog's confirm callback.
        CommonTipsDialog.showDialog(
            supportFragmentManager,
            getString(R.string.str_me_home_edit_or_not),
            {
                finish()
            }
        )

    }

    private fun save() {
        val text = findViewById<EditText>(R.id.mine_edit_details_signature_et).text.toString()
        // Only an unchanged text skips the request; an empty text that differs from the old one is
        // still sent.
        if (text.equals(mSignatureBefore)) {
            finish()
            return
        }
        val detail = mUserDetail.copy(personalText = text)
        DialogProgressUtil.showProgressDialog(this@MineEditDetailsSignatureActivity)
        mSignatureViewModel.modifyUserDetail(detail, "user_detail_modify_signature")
    }
}
