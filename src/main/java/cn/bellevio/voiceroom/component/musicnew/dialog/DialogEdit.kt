/*
 * Full-height dialog for choosing saved music entries and deleting them. initView takes a bitmap
 * of the activity window as the background, attaches the ScanAdapter and wires up the delete and
 * select-all controls, and initLiveData fills the adapter with the saved list. isSelectAll is
 * shared by the select-all button and the adapter callback, so the button icon follows both bulk
 * and single-row changes. After a confirmed delete, or a delete tap with nothing chosen, the
 * dialog closes itself and opens DialogMusicMenu. When the dialog is destroyed, the background
 * bitmap goes to ScreenshotUtil.recyclerBitmap.
 */
package cn.bellevio.voiceroom.component.musicnew.dialog

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.ScanMusicViewModel
import cn.bellevio.voiceroom.component.musicnew.adapter.ScanAdapter
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil

import com.makeramen.roundedimageview.RoundedImageView

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

class DialogEdit : BaseDialogFragment() {

    /**
     * Kept in a field so that onDestroy can release the same bitmap.
     */
    var backGroundBitmap: Bitmap? = null
    var isSelectAll = false
    private val scanViewModel: ScanMusicViewModel by lazy {
        ViewModelProvider(this).get(
            ScanMusicViewModel::class.java
        )
    }

    val scanAdapter by lazy {
        ScanAdapter(context!!).apply {
            // Runs after each row tap. Example: after select-all, clearing one row reports false,
            // and the img_all icon turns off.
            callback = {
                isSelectAll = it
                view!!.findViewById<ImageView>(R.id.img_all).apply {
                    isSelected = isSelectAll
                }
            }
        }
    }

    /**
     * Read once, when the dialog object is created, not each time it is shown.
     */
    val savedList: List<EntityMusic> = VoiceMusicUtil.getSavedMusic()

    override fun getInflateView(): Int = R.layout.dialog_music_edit

    override fun initView(view: View) {
        val dView = activity?.window?.decorView
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(dView)
        this.view!!.findViewById<RoundedImageView>(R.id.music_bg).setImageBitmap(backGroundBitmap)

        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.adapter = scanAdapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        initClick()
    }


    private fun initClick() {
        // 删除音乐
        view!!.findViewById<ImageView>(R.id.tv_delete).apply {
            setOnClickListener {
                // With nothing chosen, the tap skips the confirmation and goes straight back to
                // the menu.
                if (scanAdapter.addList.isEmpty()) {
                    dismissAllowingStateLoss()
                    DialogMusicMenu.show(fragmentManager)
                    return@setOnClickListener
                }
                DialogUtil.confirmDialog(
                    activity!!, StringUtil.getString(
                        R.string.str_rooms_in_music_delete_selected_music
                    ),StringUtil.getString(android.R.string.ok),StringUtil.getString(android.R.string.cancel),
                    object : IDialogConfirmClick {
                        override fun clickConfirm() {
                            // Runs only after the user confirms, and passes the adapter's current
                            // selection list.
                            VoiceMusicUtil.removeMusic(scanAdapter.addList)
                            dismissAllowingStateLoss()
                            DialogMusicMenu.show(fragmentManager)
                        }
                    }
                )
            }
        }
        view!!.findViewById<ImageView>(R.id.img_all).apply {
            setOnClickListener {
                // Toggles from the dialog's own flag, which the adapter callback also updates, so
                // a second tap after choosing every row by hand clears them all.
                if (!isSelectAll) {
                    isSelectAll = true
                    scanAdapter.selectAll()
                } else {
                    isSelectAll = false
                    scanAdapter.selectNone()
                }
                view!!.findViewById<ImageView>(R.id.img_all).apply {
                    isSelected = isSelectAll
                }
            }
        }




    }

    override fun initLiveData() {
        // Sets the rows to the list that was read when the dialog was created.
        scanAdapter.setList(savedList)
    }


    override fun onStart() {
        super.onStart()
        // Example: on a screen 2000 px tall where 120 dp is 360 px, the dialog is 1640 px tall and
        // fills the width.
        val dialogHeight = ScreenUtil.getDeviceHeight() - DisPlayUtil.dp2px(120)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
    }

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            if (null == fragmentManager) return
            val dialog = DialogEdit()
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the background bitmap taken in initView.
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }
}
