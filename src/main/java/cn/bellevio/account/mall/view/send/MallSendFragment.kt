/*
 * Lets the sender look up a user by a typed ID and send them a decoration. The search button
 * passes the trimmed ID to MallSendViewModel, and its userSearch result fills the user card and
 * wires the card's send button. That button asks the activity-scoped MallViewModel to buy the
 * decoration and price named in the arguments for the found user, with finishing the activity as
 * the buy's callback. An errorCode from MallViewModel opens the recharge dialog with that code.
 */
package cn.bellevio.account.mall.view.send

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.account.R
import cn.bellevio.account.mall.viewmodel.MallSendViewModel
import cn.bellevio.account.mall.viewmodel.MallViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil

/**
 * 赠送装饰: finds a user by ID (MallSendViewModel) and sends them the decoration and price named by
 * the arguments (MallSendActivity's extras), paid from the sender's balance; the screen closes once
 * it is sent.
 */
class MallSendFragment : BaseMvvmFragment() {

    private val sendViewModel by lazy { getViewModel(MallSendViewModel::class.java) }

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance.
     */
    private val mallViewModel by lazy { ViewModelProvider(activity!!).get(MallViewModel::class.java) }

    override fun setContentLayoutId(): Int = R.layout.mall_send_fragment

    override fun initData() {
    }

    override fun initView(rootView: View) {
        val input = rootView.findViewById<EditText>(R.id.mall_send_search_input)
        rootView.findViewById<View>(R.id.mall_send_search_btn).setOnClickListener {
            val uid = input.text.toString().trim()
            // Input of only whitespace also counts as empty: it shows a toast and sends no search.
            if (uid.isEmpty()) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_me_store_send_gift_search_field_empty))
            } else {
                DialogProgressUtil.showProgressDialog(context)
                sendViewModel.reqSearchUid(uid)
            }
        }
    }

    override fun initLiveData() {
        super.initLiveData()
        sendViewModel.userSearch.observe(this, Observer { users ->
            val card = requireView().findViewById<View>(R.id.mall_send_user)
            // Only the first match is shown; an empty result hides any card left over from an
            // earlier search.
            val user = users.firstOrNull()
            if (user == null) {
                card.visibility = View.GONE
                ToastUtil.toastMessage(StringUtil.getString(R.string.mall_send_not_found))
                return@Observer
            }
            card.visibility = View.VISIBLE
            GlideUtil.show(user.avatarUrl, card.findViewById<ImageView>(R.id.mall_send_user_avatar), R.drawable.mrtx_man)
            card.findViewById<TextView>(R.id.mall_send_user_nick).text = user.nick
            card.findViewById<TextView>(R.id.mall_send_user_id).text = StringUtil.getString(R.string.mall_send_user_id, user.displayUid)
            // The listener is replaced on every result, so the button always sends to the user now
            // on the card.
            card.findViewById<View>(R.id.btn_send).setOnClickListener {
                DialogProgressUtil.showProgressDialog(context)
                // Without arguments, both IDs fall back to 0.
                mallViewModel.reqDecorationBuy(
                    arguments?.getLong(MallSendActivity.KEY_MALL_DECORATION_ID) ?: 0L,
                    arguments?.getLong(MallSendActivity.KEY_MALL_DECORATION_PRICE_ID) ?: 0L,
                    user.uid
                ) { activity?.finish() }
            }
        })
        // too little balance offers a recharge, as in the mall
        mallViewModel.errorCode.observe(this, Observer {
            // Skipped when the fragment has no activity; otherwise the dialog receives the error
            // code itself.
            activity?.let { activity -> DialogUtil.recharDialog(activity, it) }
        })
    }
}
