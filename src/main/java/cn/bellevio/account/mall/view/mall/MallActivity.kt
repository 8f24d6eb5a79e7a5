/*
 * Hosts the shop screen: initView sets up the back and my-items buttons and a translucent status
 * bar over the toolbar, then puts MallDiamondFragment in the mall_fragment container. The my-items
 * page opens through ARouter with code 17. When a result with that code comes back, its byte array
 * is parsed into UserDecorationBaseInfo and passed to the view model's updateXuFeiData. Every
 * onResume asks the same view model for the decoration list again.
 */
package cn.bellevio.account.mall.view.mall

import android.content.Intent
import android.view.View

import cn.bellevio.account.R
import cn.bellevio.account.mall.viewmodel.MallViewModel
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.widget.listener.NoDoubleClickListener

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.mall_activity.*

/**
 * 商城
 */
class MallActivity : CommonActivity() {

    // Built lazily on first use, so all callbacks share one instance.
    val mallVIewmModel by lazy { getViewModel(MallViewModel::class.java) }

    companion object{
        const val KEY_ACTIVITY_XUFEI_CODE = 17
        const val KEY_ACTIVITY_XUFEI = "KEY_ACTIVITY_XUFEI"
    }

    override fun initView() {
        img_back.setOnClickListener{
            finish()
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, ly_toobar)

        supportFragmentManager.beginTransaction().replace(R.id.mall_fragment,MallDiamondFragment()).commitAllowingStateLoss()


        img_myitem.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                ARouter.getInstance().build("/mine/mall_my_item")
                    .navigation(this@MallActivity, KEY_ACTIVITY_XUFEI_CODE)
            }
        })

    }

    override fun initData() {
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mall_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Compares resultCode, not requestCode, with 17, so the opened page must finish with that
        // result code and an extra under KEY_ACTIVITY_XUFEI.
        if (KEY_ACTIVITY_XUFEI_CODE == resultCode){
            data?.let {
                val byteArray = data.extras?.getByteArray(KEY_ACTIVITY_XUFEI)
                byteArray?.let {
                    val info = UserDecorationBaseInfo.toObject(byteArray)
                    mallVIewmModel.updateXuFeiData(info)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mallVIewmModel.reqDecorationList(true)
    }

}
