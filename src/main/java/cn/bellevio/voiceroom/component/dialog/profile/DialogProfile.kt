/*
 * Shows a room profile sheet with a captured background, the room cover and ID, and an embedded
 * ProfileFragment that lists the details. Room data comes from the activity-scoped RoomViewModel,
 * which ProfileFragment also uses, and its repository LiveData drives the header. A null room
 * value dismisses the dialog. The room owner gets a settings button that opens the room editor,
 * and everyone else gets a report button aimed at masterUid. The background bitmap is captured in
 * initView and recycled in onDestroy, so the two calls must stay paired.
 */
package cn.bellevio.voiceroom.component.dialog.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DialogProfile : BaseDialogFragment() {

    /**
     * Set by show() and restored from arguments in initView(). It is sent as the report target uid.
     */
    private var masterUid = 0
    /**
     * Holds the captured background so that onDestroy can release it. It is null until initView
     * runs.
     */
    var bgBitmap: Bitmap? = null

    /**
     * Scoped to the activity, so it is the same instance ProfileFragment reads. The !! throws if
     * this is first accessed while the fragment is detached.
     */
    val roomViewMode by lazy {
        activity!!.run {
            ViewModelProvider(this).get(RoomViewModel::class.java)
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, masterUid: Int) {
            if (fragmentManager == null) return
            val fragment = DialogProfile()
            // The field serves the instance shown now. After recreation the field is back to 0, so
            // the copy in the arguments is what keeps the value.
            fragment.masterUid = masterUid
            fragment.arguments = Bundle().apply { putInt("key_master_uid", masterUid) }
            fragmentManager.beginTransaction().add(fragment, "").commitAllowingStateLoss()
        }
    }

    override fun initView(view: View) {
        // The argument wins, with the field kept only when the arguments are absent. For example,
        // show(fm, 42) followed by recreation still gives 42.
        masterUid = arguments?.getInt("key_master_uid", masterUid) ?: masterUid
        // replace, rather than add, stops a second initView from stacking a second ProfileFragment
        // in the container.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, ProfileFragment())
            .commitAllowingStateLoss()

        requireView().findViewById<ImageView>(R.id.img_setting).setOnClickListener { v ->
            val roomInfo = roomViewMode.roomBaseInfo
            // The protobuf room info is passed to the editor as bytes. If roomBaseInfo is null, no
            // editor opens and the dialog stays open, but the click is still tracked.
            val roomInfoProto = roomInfo?.toBytes()
            if (roomInfoProto != null) {
                val bundle = Bundle()
                bundle.putByteArray("KEY_EDIT_ROOM_INFO", roomInfoProto)
                ARouter.getInstance().build("/voiceroom/room_edit_activity").with(bundle)
                    .navigation(context)
                dismissAllowingStateLoss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The bitmap is built from the activity's decor view and becomes the sheet's background
        // image.
        bgBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        requireView().findViewById<RoundedImageView>(R.id.img_bg).setImageBitmap(bgBitmap)
        // The fragment is the lifecycle owner here, so updates stop at onDestroy and not when the
        // view is destroyed.
        roomViewMode.respository.mRoomBaseInfoLiveData.observe(this, {
            if (it != null) {
                GlideUtil.show(
                    it.coverImageUrl,
                    requireView().findViewById<RoundedImageView>(R.id.img_head),
                    R.drawable.fjcg_icon_zwt
                )
                val roomId = it.displayRoomId
                // An empty displayRoomId falls back to the numeric roomId. Empty gives "Room ID:
                // 1001" from roomId, and "abc" gives "Room ID: abc".
                if (TextUtils.isEmpty(roomId)) {
                    requireView().findViewById<TextView>(R.id.tv_roomid).text =
                        "Room ID: ${it.roomId}"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_roomid).text = "Room ID: $roomId"
                }
            } else {
                // Null room info closes the sheet, because there is nothing to show.
                dismissAllowingStateLoss()
            }
        })
        // Exactly one of settings and report is visible, depending on whether the repository role
        // is ROOM_OWNER.
        if (roomViewMode.respository.roomRole == RoomRole.ROOM_OWNER) {
            requireView().findViewById<ImageView>(R.id.img_setting).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_report).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.img_setting).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img_report).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.img_report).setOnClickListener { v ->
            val bundle = Bundle()
            // The report target is the masterUid restored in initView, which is 0 if it was never
            // set.
            bundle.putInt("key_report_to_uid", masterUid)
            ARouter.getInstance().build("/common/activity_report").with(bundle)
                .navigation(context)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bitmap is released only after the base class finishes destruction.
        ScreenshotUtil.recyclerBitmap(bgBitmap)
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_profile
    }

    override fun onStart() {
        super.onStart()
        // The sheet spans the full width and takes the height of its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
