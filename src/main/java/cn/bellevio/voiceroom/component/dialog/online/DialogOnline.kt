/*
 * Shows the room's online-audience list as a dialog fragment, using a translucent screenshot of
 * the activity behind it as the background. initView takes the screenshot and places an
 * OnLineFragment in the child container. It also wires that fragment's avatar-click callback to
 * open DialogUserCard, whose callback calls autoRefresh. onStart sizes the dialog window, and
 * onDestroy hands the screenshot bitmap to ScreenshotUtil.recyclerBitmap.
 */
package cn.bellevio.voiceroom.component.dialog.online

import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 在线观众弹框
 */
class DialogOnline : BaseDialogFragment() {

    /**
     * Set in initView and released in onDestroy; the dialog keeps the reference so the bitmap can
     * be freed when the dialog is destroyed.
     */
    var backGroundBitmap: Bitmap? = null

    override fun getInflateView(): Int {
        return R.layout.dialog_online
    }

    override fun initView(view: View) {
        //截图并处理成带透明度的背景图片
        backGroundBitmap =
            ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        //背景
        requireView().findViewById<RoundedImageView>(R.id.img_bg)
            .setImageBitmap(backGroundBitmap)

        // replace, not add, so running initView again swaps the list fragment instead of stacking
        // a second one in the container; commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, OnLineFragment().apply {
                //点击头像，弹出 用户弹框
                fragmentCallBack = { uid: Int, roomid: Int ->
                    DialogUserCard.showDialog(fragmentManager, uid, roomid) {
                        // Inside the apply block the innermost receiver is the OnLineFragment, so
                        // this calls its autoRefresh once DialogUserCard invokes the lambda.
                        autoRefresh()
                    }
                }
            })
            .commitAllowingStateLoss()


        //设置空的点击事件，避免点击穿透到弹框底部
        view.findViewById<View>(R.id.content).setOnClickListener {

        }
    }

    companion object {
        /**
         * Returns quietly on a null manager; each call adds a new DialogOnline under an empty tag,
         * committed even after state is saved.
         */
        fun showDialog(fragmentManager: FragmentManager?) {
            if (fragmentManager == null) return
            DialogOnline().run {
                fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("测试生命周期", "onResume")
    }

    override fun onStart() {
        super.onStart()
        // Full width and 440dp high. This is set after super.onStart(), once the dialog
        // window exists.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisPlayUtil.dp2px(440))
        LogUtil.d("测试生命周期", "onStart")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and passes the screenshot from initView, which may be null,
        // to ScreenshotUtil.
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }
}
