/*
 * Shows a photo-editing screen whose title bar sits below a translucent status bar. Its title-bar
 * back button and right-side text both close the activity, and the view model's photo LiveData is
 * observed for as long as the activity's lifecycle lasts.
 */
package cn.bellevio.account.mine.edit.photo

import android.view.View
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.widget.titlebar.TitleBar
import com.jaeger.library.StatusBarUtil

class MineEditDetailsPhotoActivity : BaseMvvmActivity() {

    /**
     * Lazy, so the view model is fetched only on first use, after the activity exists.
     */
    private val mPhotoViewModel by lazy {
        getViewModel(MineEditDetailsPhotoViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_edit_details_photo_activity
    }

    override fun initData() {
        mPhotoViewModel.photoLiveData.observe(
            this,
            Observer {

            }
        )
    }

    override fun initView() {
        // The alpha 0 gives a fully transparent status bar, and the title bar is the view pushed
        // down below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.mine_edit_details_photo_title_bar_test))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar_test).setBackOnClickListener(View.OnClickListener { finish() })
        findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar_test).setRightTextOnClickListener(View.OnClickListener { save() })
    }

    private fun back() {
        finish()
    }

    private fun save() {
        finish()
    }

}
