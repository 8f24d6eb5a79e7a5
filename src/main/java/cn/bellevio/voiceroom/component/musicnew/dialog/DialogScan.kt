/*
 * Scans the device for music files and lets the user choose which ones to add to the saved music
 * list, shown over a translucent screenshot of the current screen. show() adds the fragment.
 * initView() hides the list, and initClick() then either waits for a tap on the scan panel or
 * starts scanning at once, depending on shouldShow. Scan results arrive through the view model's
 * LiveData, are filtered by url against savedList, and are passed to scanAdapter. Confirming saves
 * the adapter's addList and opens DialogMusicMenu. The select-all state is shared between the
 * adapter callback and the img_all button.
 */
package cn.bellevio.voiceroom.component.musicnew.dialog

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.ScanMusicViewModel
import cn.bellevio.voiceroom.component.musicnew.adapter.ScanAdapter
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil
import kotlinx.android.synthetic.main.dialog_scan.*

/**
 * @description: 扫描添加歌曲界面
 *
 */
class DialogScan : BaseDialogFragment() {

    // Captured in initView and handed to ScreenshotUtil.recyclerBitmap in onDestroy.
    var backGroundBitmap: Bitmap? = null

    private val scanViewModel: ScanMusicViewModel by lazy {
        ViewModelProvider(this).get(ScanMusicViewModel::class.java)
    }

    var isSelectAll = false

    // The callback keeps isSelectAll and the img_all icon in step when the selection changes from
    // inside the list. Because of context!!, the fragment must be attached on first access.
    val scanAdapter: ScanAdapter by lazy {
        ScanAdapter(context!!).apply {
            callback = { isSelectAll: Boolean ->
                this@DialogScan.isSelectAll = isSelectAll
                img_all.isSelected = this@DialogScan.isSelectAll
            }
        }
    }

    // Read once when the fragment is constructed, so songs saved later are not excluded by the
    // filter in initLiveData.
    val savedList: List<EntityMusic> = VoiceMusicUtil.getSavedMusic()

    var handler: Handler = Handler()

    // When true, scanning waits for a tap on ly_scan. When false, scanning starts as soon as the
    // view is set up.
    var shouldShow = false

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager?, shouldShow: Boolean = false) {
            if (fragmentManager == null) return
            DialogScan().also { dialog ->
                dialog.shouldShow = shouldShow
                fragmentManager.beginTransaction().apply {
                    add(dialog, "")
                    commitAllowingStateLoss()
                }
            }

        }
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_scan
    }

    override fun initView(view: View) {
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        music_bg.setImageBitmap(backGroundBitmap)
        recyclerview.adapter = scanAdapter
        val itemAnimator = recyclerview.itemAnimator as SimpleItemAnimator
        // Lets changed items rebind in place without the change cross-fade when their selection
        // toggles.
        itemAnimator.supportsChangeAnimations = false
        recyclerview.visibility = View.GONE
        ly_music_menu.visibility = View.GONE
        ly_scan.visibility = View.VISIBLE
        initClick()
    }

    private fun initClick() {
        if (shouldShow) {
            ly_scan.setOnClickListener {
                recyclerview.visibility = View.VISIBLE
                ly_music_menu.visibility = View.VISIBLE
                ly_scan.visibility = View.GONE
                scanViewModel.startScanMusic(context!!)
            }
        } else {
            recyclerview.visibility = View.VISIBLE
            ly_music_menu.visibility = View.VISIBLE
            ly_scan.visibility = View.GONE
            scanViewModel.startScanMusic(context!!)
        }
        // addSaveMusic runs even for an empty list. The success toast only appears when something
        // was added, and the menu dialog opens either way.
        tv_sure.setOnClickListener {
            val addList = scanAdapter.addList
            VoiceMusicUtil.addSaveMusic(addList)
            dismissAllowingStateLoss()
            if (addList.isNotEmpty()) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_in_music_add_successfully))
            }
            DialogMusicMenu.show(fragmentManager)
        }
        // Each tap flips between selecting every item and selecting none.
        img_all.setOnClickListener {
            if (!isSelectAll) {
                isSelectAll = true
                scanAdapter.selectAll()
                img_all.isSelected=isSelectAll
            } else {
                isSelectAll = false
                scanAdapter.selectNone()
                img_all.isSelected=isSelectAll
            }
        }
    }

    override fun initLiveData() {
        // For example, if A and B are scanned and B's url is already in savedList, only A is
        // listed.
        scanViewModel.entityMuiscLiveData.observe(this, Observer { entityMusics ->
            // keep only scanned songs whose url is not already saved
            val filterScanMusicList = entityMusics.filter { scanMusic ->
                savedList.find { saveMusic -> saveMusic.url == scanMusic.url } == null
            }
            scanAdapter.setList(filterScanMusicList)
            if (filterScanMusicList.isEmpty()) {
                // The empty-result prompt is delayed by 500 ms, and its OK button closes this
                // dialog. Any pending post is cleared in onDestroy.
                handler.postDelayed({
                    DialogUtil.showSingleBtnDialog(activity!!,
                            content = StringUtil.getString(R.string.str_rooms_in_music_no_music_files_found),
                            singleBtn = StringUtil.getString(R.string.str_base_button_ok),
                            canceledOnTouchOutSide = false,
                            dialogConfirmClick = object : IDialogConfirmClick {
                                override fun clickConfirm() {
                                    dismissAllowingStateLoss()
                                }
                            })
                }, 500)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // For example, a 2000 px tall screen at density 3 gives 2000 - 360 = 1640 px.
        val height = ScreenUtil.getDeviceHeight() - DisPlayUtil.dp2px(120)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing pending callbacks first stops the delayed prompt from running against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }
}
