/*
 * Lets a role (admin, host, both, or ordinary user) be picked for another room member. The
 * companion show() sets the target uid and current role on a new instance before adding it.
 * initView reads role counts and the room's admin and host uid lists from RoomViewModel to label
 * the options, disable full roles and preselect the current one. A tap maps the image id to a
 * RoomRole, shows a progress dialog and sends the change through reqIdenSet.
 */
package cn.bellevio.voiceroom.component.dialog.idenset

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.RoomViewModel

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DialogIdenChange : BaseDialogFragment(), View.OnClickListener {
    override fun getInflateView() = R.layout.dialog_iden_set

    val roomViewMode: RoomViewModel by lazy {
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }
    private var userUid: Int = 0
    private lateinit var otherRole: RoomRole
    override fun initView(view: View) {
        // userUid is set only by show(), so an instance built any other way still holds 0 and
        // closes itself here. It returns before otherRole, which would still be uninitialized, is
        // read.
        if (userUid == 0) {
            dismissAllowingStateLoss()
            return
        }
        // arr[0] and arr[1] are added in parentheses after the current admin and host label text.
        // With arr = [2, 1], the admin label gets "(2)" and the host label gets "(1)".
        val arr = roomViewMode.getRoomRoleNumber()
        requireView().findViewById<TextView>(R.id.tv_admin)
            .setText("${requireView().findViewById<TextView>(R.id.tv_admin).text}(${arr[0]})")
        requireView().findViewById<TextView>(R.id.tv_hoster)
            .setText("${requireView().findViewById<TextView>(R.id.tv_hoster).text}(${arr[1]})")

        // Every option starts activated and unselected, with this dialog as its click listener.
        // The checks below then change the state of the full or current roles.
        changeImageStatus(requireView().findViewById(R.id.img_admin_hoster))
        changeImageStatus(requireView().findViewById(R.id.img_admin))
        changeImageStatus(requireView().findViewById(R.id.img_hoster))
        changeImageStatus(requireView().findViewById(R.id.img_general))

        val adminUidList = roomViewMode.respository.getRoomBaseInfo()?.adminUidList ?: arrayListOf()
        val hostUidList = roomViewMode.respository.getRoomBaseInfo()?.hostUidList ?: arrayListOf()
        val adminSize = roomViewMode.respository.getRoomBaseInfo()?.adminUidList?.size ?: 0
        val hostSize = roomViewMode.respository.getRoomBaseInfo()?.hostUidList?.size ?: 0
        // A role that already has 3 holders (not including this user) can't be assigned
        if (adminSize == 3 && !adminUidList.contains(userUid)) {
            changeImageStatus(requireView().findViewById(R.id.img_admin), false)
            requireView().findViewById<ImageView>(R.id.img_admin)?.apply {
                isEnabled = false
            }

        }
        if (hostSize == 3 && !hostUidList.contains(userUid)) {
            changeImageStatus(requireView().findViewById(R.id.img_hoster), false)
            requireView().findViewById<ImageView>(R.id.img_hoster)?.apply {
                isEnabled = false
            }
        }
        // The combined option needs a free place in both roles. With 3 admins that exclude this
        // user, it is disabled even if only one host exists.
        if ((adminSize == 3 && !adminUidList.contains(userUid)) || (hostSize == 3 && !hostUidList.contains(userUid))) {
            changeImageStatus(requireView().findViewById(R.id.img_admin_hoster), false)
            requireView().findViewById<ImageView>(R.id.img_admin_hoster)?.apply {
                isEnabled = false
            }
        }
        // Any role other than ADMIN, HOST or HOST_ADMIN, including USER, selects the general
        // option.
        when (otherRole) {
            RoomRole.ADMIN -> requireView().findViewById<ImageView>(R.id.img_admin)
            RoomRole.HOST -> requireView().findViewById<ImageView>(R.id.img_hoster)
            RoomRole.HOST_ADMIN -> requireView().findViewById<ImageView>(R.id.img_admin_hoster)
            else -> requireView().findViewById<ImageView>(R.id.img_general)
        }.apply {
            changeImageStatus(this, true, true)
        }
    }

    /**
     * isActivated marks an option as available and isSelected marks the current role. isEnabled is
     * left to the caller.
     */
    private fun changeImageStatus(view: ImageView, acti: Boolean = true, isSelect: Boolean = false) {
        view.isSelected = isSelect
        view.isActivated = acti
        view.setOnClickListener(this@DialogIdenChange)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // An unmatched id becomes UNKNOWN and is still sent in the request.
        val role = when (v.id) {
            R.id.img_admin_hoster -> RoomRole.HOST_ADMIN
            R.id.img_admin -> RoomRole.ADMIN
            R.id.img_hoster -> RoomRole.HOST
            R.id.img_general -> RoomRole.USER
            else -> RoomRole.UNKNOWN
        }
        DialogProgressUtil.showProgressDialog(context)
        // The dialog is dismissed only when reqIdenSet invokes this callback.
        roomViewMode.reqIdenSet(userUid, role) {
            dismissAllowingStateLoss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to full width while keeping its height to its content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * A null manager shows nothing. Both values are set on fields, not in the arguments
         * bundle.
         */
        fun show(fragmentManager: FragmentManager?, userUid: Int, otherRole: RoomRole) {
            if (null == fragmentManager) return
            val dialog = DialogIdenChange()
            dialog.userUid = userUid
            dialog.otherRole = otherRole
            fragmentManager.beginTransaction().add(dialog, "")
                .commitAllowingStateLoss()
        }
    }
}
