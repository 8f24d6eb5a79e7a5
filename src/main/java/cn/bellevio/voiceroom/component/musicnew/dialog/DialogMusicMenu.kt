/*
 * Lists the saved music tracks in a dialog whose background is a bitmap captured from the host
 * activity's window, and lets the user start or stop accompaniment by tapping a row. Taps on a row
 * go through the adapter's playCallback, which calls VoiceRoomManager. Each emission of
 * startMusicLiveData refreshes the rows' play status. The scan and edit buttons close this dialog
 * before opening the next one. The captured bitmap is kept in a field so onDestroy can recycle it.
 */
package cn.bellevio.voiceroom.component.musicnew.dialog

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.adapter.MusicPlayAdapter
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 音乐播放列表
 */
class DialogMusicMenu : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // A null manager shows nothing. The dialog is added with an empty tag and state loss
            // allowed, so the commit does not throw after state has been saved.
            fragmentManager ?: return
            DialogMusicMenu()
                .apply {
                    fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
                }
        }

    }

    val musicPlayAdapter: MusicPlayAdapter by lazy {
        // Lazy, so it is built only once the fragment is attached. The context!! call throws if
        // the adapter is first read while the fragment is detached.
        MusicPlayAdapter(context!!).apply {
            playCallback = { position ->
                if (!VoiceMusicData.canPlayMusic) {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_mic_not_allow_music_contact_managers))
                    // When music is not allowed, the shared music state is cleared right after the
                    // toast.
                    VoiceMusicData.clear()
                } else {
                    val url = VoiceMusicUtil.getSavedMusicByPosition(position)
                    // Tapping the track that is playing stops it. Any other row with a non-empty
                    // url starts accompaniment, and a null or empty url does nothing.
                    if (VoiceMusicData.isPalying && VoiceMusicData.currentUrl == url) {
                        VoiceRoomManager.stopAccompany()
                    } else if (!url.isNullOrEmpty()) {
                        VoiceRoomManager.startAccompany(url)
                    }
                }
            }
        }
    }

    override fun getInflateView() = R.layout.dialog_music_play

    override fun initLiveData() {
        // Bound to this fragment's lifecycle. Only the status of the rows is refreshed, not the
        // list itself.
        VoiceMusicData.startMusicLiveData.observe(this, Observer<String> {
            musicPlayAdapter.updateStatus()
        })
    }

    var backGroundBitmap: Bitmap? = null

    override fun initView(view: View) {
        //背景图
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        // The captured bitmap may be null when there is no activity.
        requireView().findViewById<RoundedImageView>(R.id.music_bg).setImageBitmap(backGroundBitmap)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            adapter = musicPlayAdapter
        }

        val listData = VoiceMusicUtil.getSavedMusic()
        // The list is read once, when the view is created.
        musicPlayAdapter.setList(listData)

        initClick()
    }

    private fun initClick() {
        // Both buttons dismiss this dialog first, then show the next dialog through the same
        // fragmentManager.
        requireView().findViewById<FrameLayout>(R.id.ly_scan).setOnClickListener {
            dismissAllowingStateLoss()
            //显示歌库弹窗
            DialogScan.show(fragmentManager)
        }
        requireView().findViewById<ImageView>(R.id.img_edit).setOnClickListener {
            dismissAllowingStateLoss()
            DialogEdit.show(fragmentManager)
        }
    }

    override fun onStart() {
        super.onStart()
        // Height is the device height minus 120dp. For example, a 2000px screen where 120dp
        // converts to 360px gives a 1640px window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.getDeviceHeight() - DisPlayUtil.dp2px(120)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bitmap is recycled only after the view is gone, so the image view no longer draws
        // it.
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }

}
