/*
 * Lets the user invite someone onto the seat in seatId. Two child fragments share one container:
 * the candidate list at index 0 and the search result at index 1, and only one is visible at a
 * time. Tapping the search icon sends the typed uid to inviteViewModel. Each result from
 * searchUidLiveData switches to index 1 and fills it, and clearing the text after that returns to
 * the list. Either child reports an invite result as a Boolean, and true closes the dialog, while
 * the screenshot used as background is freed in onDestroy.
 */
package cn.bellevio.voiceroom.component.dialog.invite

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.extend.replaceBlank
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 邀请上麦
 */
class DialogInvite : BaseDialogFragment() {

    var seatId: RoomSeatId? = null
    var isHide = false
    var bgBitmap: Bitmap? = null

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, seatId: RoomSeatId) {
            // A null manager or an UNKNOWN seat adds no dialog, so nothing appears and no error is
            // raised.
            if (fragmentManager != null && seatId != RoomSeatId.UNKNOWN) {
                val dialogInvite = DialogInvite().apply {
                    this.seatId = seatId
                }
                fragmentManager.beginTransaction().add(dialogInvite, "")
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Scoped to this dialog, but it is given the same repository as the activity-scoped
     * SeatViewModel, as the list fragment's own InviteViewModel is.
     */
    val inviteViewModel by lazy {
        ViewModelProvider(this).get(InviteViewModel::class.java)
    }

    val seatViewModel by lazy {
        ViewModelProvider(activity!!).get(SeatViewModel::class.java)
    }

    /**
     * The order is fixed by initView: index 0 is the list and index 1 is the result; showFragment
     * and the search observer depend on these positions.
     */
    val fragments = ArrayList<Fragment>()

    override fun getInflateView(): Int = R.layout.dialog_invite

    /**
     * A missing seat dismisses the dialog, but there is no return, so the repository is still set
     * up below.
     */
    override fun initViewModel() {
        //需要根据麦位id显示
        if (seatId == null) {
            dismissAllowingStateLoss()
        }
        inviteViewModel.initRepository(seatViewModel.respository)
        LogUtil.d("测试-------------", inviteViewModel.respository.roomid.toString())
    }

    override fun initLiveData() {
        // The safe cast means a result that arrives before the fragments are built is not shown;
        // showFragment has already returned because the list is empty.
        inviteViewModel.searchUidLiveData.observe(this, Observer { user ->
            showFragment(1)
            (fragments[1] as? InviteResultFragment)?.run {
                isHide = true
                this.updateData(user)
            }
        })
    }

    override fun initView(view: View) {
        // Leaving fragments empty here makes every later showFragment call a no-op.
        if (seatId == null) return
        fragments.apply {
            add(InviteRefreshFragment().apply {
                this.mSeatId = this@DialogInvite.seatId!!
                this.invite = {
                    if (it) {
                        this@DialogInvite.dismissAllowingStateLoss()
                    }
                }
                // When the candidate list comes back empty, the search box and its icon are
                // hidden.
                this.noDataCallback = {
                    this@DialogInvite.requireView().findViewById<EditText>(R.id.tv_edit)?.visibility = View.GONE
                    this@DialogInvite.requireView().findViewById<ImageView>(R.id.img_search)?.visibility = View.GONE
                }
            })
            add(InviteResultFragment().apply {
                this.mSeatId = this@DialogInvite.seatId!!
                this.invite = {
                    if (it) {
                        this@DialogInvite.dismissAllowingStateLoss()
                    }
                }
            })
        }

        // Both children go into the same container, the result first and the list second;
        // showFragment(0) then hides the result so only the list shows.
        childFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragments[1])
            .add(R.id.fragment_container, fragments[0])
            .commitAllowingStateLoss()

        showFragment(0)

        // A screenshot of the activity window serves as the dialog background; this bitmap is
        // recycled in onDestroy.
        bgBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        requireView().findViewById<RoundedImageView>(R.id.img_bg).setImageBitmap(bgBitmap)

        requireView().findViewById<EditText>(R.id.tv_edit).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The text only returns the dialog to the list once a search result has set
                    // isHide and the field has then been emptied.
                    if (isHide && it.isEmpty()) {
                        isHide = false
                        showFragment(0)
                    }
                }
            }
        })

        initSearch()
    }


    /**
     * Positions past the end are ignored. Otherwise every fragment is hidden and the chosen one is
     * shown, each in its own transaction.
     */
    private fun showFragment(position: Int) {
        if (fragments.size <= position) {
            return
        }
        //隐藏其他fragment
        val fragment = fragments[position]
        fragments.forEach {
            childFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    /**
     * 搜索
     */
    fun initSearch() {
        requireView().findViewById<ImageView>(R.id.img_search).setOnClickListener {
            //获取编辑内容
            val uid = requireView().findViewById<EditText>(R.id.tv_edit).text?.toString()?.let { it.replaceBlank() }
            // A null or blank input shows a toast and sends no request.
            if (TextUtils.isEmpty(uid)) {
                ToastUtil.toastMessage("输入不能为空")
                return@setOnClickListener
            }

            DialogProgressUtil.showProgressDialog(context)
            inviteViewModel.reqSearchUid(uid!!)
        }
    }


    override fun onStart() {
        super.onStart()
        // The dialog fills the screen width, and its height is 441dp converted to pixels.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisPlayUtil.dp2px(441))
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenshotUtil.recyclerBitmap(bgBitmap)
    }
}
