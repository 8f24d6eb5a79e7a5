/*
 * Fills the room details inside DialogProfile: name, type, country, tag, announcement and up to
 * three album thumbnails. Each non-null room info from the activity-scoped RoomViewModel fills the
 * texts, shows a progress dialog and asks the fragment-scoped EditRoomViewModel for that room's
 * albums. The resulting roomAlbumList emission then drives the thumbnails. Tapping a thumbnail
 * opens DialogAlbumShow with that image's url. The blacklist entry stays visible only to the room
 * owner.
 */
package cn.bellevio.voiceroom.component.dialog.profile

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.edit.EditRoomViewModel
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 *  房间资料页
 */

class ProfileFragment : BaseMvvmFragment() {

    /**
     * Same activity-scoped instance as in DialogProfile, so both screens react to the same room
     * info.
     */
    val roomViewMode by lazy {
        activity!!.run {
            ViewModelProvider(this).get(RoomViewModel::class.java)
        }
    }

    /**
     * Scoped to this fragment, so the album list is kept only while this fragment lives.
     */
    val editViewModel by lazy {
        ViewModelProvider(this).get(EditRoomViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.fragment_profile
    }


    override fun initView(rootView: View) {
        // The listener below is still attached for non-owners, but a GONE row cannot be tapped.
        if (roomViewMode.roomRole != RoomRole.ROOM_OWNER) {
            requireView().findViewById<LinearLayout>(R.id.ly_blacklist).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.ly_blacklist).setOnClickListener { v ->
            ARouter.getInstance().build("/account/black_list_activity").navigation(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun initData() {

    }


    override fun initLiveData() {
        val info = roomViewMode.respository.mRoomBaseInfoLiveData
        // Every non-null emission issues a new album request. Null is ignored here, because
        // DialogProfile dismisses on it.
        info.observe(this) {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.tv_room_name).text = it.name
                requireView().findViewById<TextView>(R.id.tv_room_type).text = it.type.name
                requireView().findViewById<TextView>(R.id.tv_country).text = it.country
                // A missing tag sets null text, which the TextView shows as empty.
                requireView().findViewById<TextView>(R.id.tv_tag).text = it.roomTag?.content
                // Both a null and an empty describe show the "not written" placeholder string.
                if (TextUtils.isEmpty(it.describe)) {
                    requireView().findViewById<TextView>(R.id.tv_announcement).text =
                        StringUtil.getString(R.string.str_rooms_in_profile_information_not_written)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_announcement).text = it.describe
                }
                // The progress dialog is shown before the album request, once for each room info
                // emission.
                DialogProgressUtil.showProgressDialog(context)
                editViewModel.reqRoomAlbumList(it.roomId)
            }
        }
        editViewModel.roomAlbumList.observe(this) {
            // An empty list swaps the album row for the album_desc text.
            if (it.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ly_albums).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.album_desc).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ly_albums).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.album_desc).visibility = View.GONE

                // Shows at most three images. Five images give 3 slots, and two give 2, which
                // leaves img_three at its layout default.
                val size = if (it.size >= 3) 3 else it.size
                for (index in 0 until size) {
                    // The else branch cannot be reached while index stays below 3.
                    val imageView = when (index) {
                        0 -> requireView().findViewById<RoundedImageView>(R.id.img_one)
                        1 -> requireView().findViewById<RoundedImageView>(R.id.img_two)
                        2 -> requireView().findViewById<RoundedImageView>(R.id.img_three)
                        else -> null
                    }
                    imageView?.visibility = View.VISIBLE
                    // The lambda captures this emission's list and index, so a tap opens the url
                    // that was current when the thumbnail was bound.
                    imageView?.setOnClickListener { v ->
                        DialogAlbumShow.showDialog(childFragmentManager, it[index].imageUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                    // fjcg_icon_zwt is the placeholder while the image loads.
                    GlideUtil.show(it[index].imageUrl, imageView, R.drawable.fjcg_icon_zwt)
                }
            }
        }
    }
}
