/*
 * Lets the user change their nickname. ARouter injects the serialized user record and the original
 * nickname from the intent, and the screen shows that nickname in an edit field with a live
 * character counter. Saving sends a copy of the user with the new nick to UserModifyViewModel
 * under the tag "user_base_modify_nick_name". The activity observes the ViewModel's LiveData for
 * that tag, shows a toast, and on success returns the server's nick under KEY_NEW_NICK_NAME with
 * RESULT_OK. Leaving with changed, non-empty text asks for confirmation first.
 */
package cn.bellevio.account.mine.edit.nickname

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent

import cn.bellevio.account.R
import cn.bellevio.account.mine.edit.UserModifyViewModel
import cn.bellevio.base.component.network.state.NetWorkStateManager
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.CommonTipsDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.mine_edit_details_nick_name_activity.*

/**
 * 「我的」 -- 资料 编辑 -- 修改「昵称」界面
 *
 * 介绍：
 *    1.界面展示
 *    2.界面处理
 */
class MineEditDetailsNickNameActivity : CommonActivity() {

    // Intent extra keys shared with the caller and with the generated injector.
    companion object {
        // 传递用户信息
        const val KEY_USER_BASE = "key_user_base"
        // 传递用户原始昵称
        const val KEY_NICK_NAME_BEFORE = "key_nick_name_before"
        // 返回数据
        const val KEY_NEW_NICK_NAME = "key_new_nick_name"
    }

    /**
     * 当前用户
     */
    @JvmField
    var mUserBaseByteArray = ByteArray(0)
    // Parsed from the still-empty array at construction, then replaced in initData once the
    // injected bytes are present.
    private var mUserBase: UserBase = UserBase.toObject(mUserBaseByteArray)

    /**
     * 原昵称
     */
    @JvmField
    var mNickNameBefore: String? = ""

    // Created lazily, so the first access in initLiveData or save builds it through the base
    // class's getViewModel.
    private val mNickNameViewModel: UserModifyViewModel by lazy { getViewModel(UserModifyViewModel::class.java) }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_edit_details_nick_name_activity
    }

    override fun initData() {
        // Fills mUserBaseByteArray and mNickNameBefore from the intent, so the parse on the next
        // line sees the real bytes.
        ARouter.getInstance().inject(this)
        mUserBase = UserBase.toObject(mUserBaseByteArray)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mine_edit_details_nick_name_title_bar)
        StatusBarUtil.setLightMode(this)
        mine_edit_details_nick_name_title_bar.setBackOnClickListener { back() }
        mine_edit_details_nick_name_title_bar.setRightTextOnClickListener {
            // The save request is skipped with a toast when there is no network connection.
            if (!NetWorkStateManager.getInstance().isNetWorkConnected()) {
                ToastUtil.toastMessage(getString(R.string.str_base_network_bad))
                return@setRightTextOnClickListener
            }
            save()
        }

        // A null original nickname counts as length 0, so the cursor goes to position 0 and the
        // counter reads "(0/25)".
        val textNum = mNickNameBefore?.length ?: 0
        mine_edit_details_nick_name_et.setText(mNickNameBefore)
        mine_edit_details_nick_name_et.setSelection(textNum)
        // For example, an original nickname of "Tom" gives "(3/25)"; the 25 is only displayed
        // here.
        mine_edit_details_nick_name_limit.text = "(${textNum}/25)"

        mine_edit_details_nick_name_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the untrimmed text, so "Tom " shows "(4/25)".
                mine_edit_details_nick_name_limit.text = "(${s?.length}/25)"
            }
        })
    }

    override fun initLiveData() {
        super.initLiveData()
        mNickNameViewModel.userBaseModifyLiveData.observe(this, {
            // The shared LiveData can carry results for other modifications; only results tagged
            // as in save are handled here.
            if (it.first != "user_base_modify_nick_name") {
                return@observe
            }
            // A missing response and an explicit FALSE success flag are both treated as failure.
            if (it.second == null || it.second!!.success == Bool.FALSE) {
                ToastUtil.toastMessage(getString(R.string.str_base_failed))
            } else {
                ToastUtil.toastMessage(getString(R.string.str_base_success))
                val intent = Intent()
                val userBase = it.second!!.userBase
                // The returned nick comes from the server response, not from the edit field, and
                // is null if the response has no user.
                intent.putExtra(KEY_NEW_NICK_NAME, userBase?.nick)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    // Routing the back key through back() lets unsaved changes trigger the confirmation dialog.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Touches outside the edit field dismiss the soft keyboard before normal handling.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 隐藏键盘
        ScreenUtil.hideSoftKeyboard(this, mutableListOf(mine_edit_details_nick_name_et))
        return super.onTouchEvent(event)
    }

    private fun back() {
        // 昵称为空或未发生变化
        val nick = mine_edit_details_nick_name_et.text.toString()
        // Compares the untrimmed text. For example, with "Tom" as the original, "Tom " prompts
        // here, while save trims it and reports a repeat.
        if (TextUtils.isEmpty(nick) || nick == mNickNameBefore) {
            finish()
            return
        }
        // 弹出修改提示框
        CommonTipsDialog.showDialog(supportFragmentManager, getString(R.string.str_me_home_edit_or_not), { finish() })
    }

    private fun save() {
        // Trimming means whitespace-only input counts as empty.
        val nick = mine_edit_details_nick_name_et.text.toString().trim()
        when {
            TextUtils.isEmpty(nick) -> { // 昵称为空提示
                ToastUtil.toastMessage(getString(R.string.str_me_home_edit_nick_tips))
            }
            nick == mNickNameBefore -> { // 昵称重复提示
                ToastUtil.toastMessage(getString(R.string.str_me_home_edit_nick_repeat_tips))
            }
            else -> {
                // 远端请求修改「昵称」
                val copyBase = mUserBase.copy(nick = nick)
                // The progress dialog stays up until the observer in initLiveData reacts to the
                // result.
                DialogProgressUtil.showProgressDialog(this)
                mNickNameViewModel.modifyUserBase(copyBase, "user_base_modify_nick_name")
            }
        }
    }
}
