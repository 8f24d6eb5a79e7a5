/*
 * Shows the wallet screen with two balances read from UserManager and opens the recharge route or
 * two web pages. initData sets up the view model's payment client with this activity. On each
 * resume the balances are first shown from the cached user data. The view model is then asked to
 * recheck recharges, and the balances are reloaded from the server and redrawn.
 */
package cn.bellevio.account.mine.wallet

import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.bellevio.account.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.user.UserInfoModel
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.component.webview.fixH5Url
import cn.bellevio.common.widget.titlebar.TitleBar

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

class WalletActivity : CommonActivity() {
    /**
     * Lazy, so it is created on first use in initData.
     */
    private val viewModel: RechargeActivityViewModel by lazy { RechargeActivityViewModel() }
    private val userInfoModel = UserInfoModel()


    override fun setContentLayoutId(): Int = R.layout.wallet_main_activity

    override fun initData() {
        viewModel.initPay(this)

    }

    override fun initView() {

        // Makes the status bar translucent, with the title bar passed as the view to offset.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleBar>(R.id.title_bar))
        findViewById<TitleBar>(R.id.title_bar).setBackOnClickListener {
            finish()

        }
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
            ARouter.getInstance()
                .build("/wallet/recharge")
                .navigation(this)
        }
        findViewById<CardView>(R.id.cv_gold_mall).setOnClickListener {
            WebViewActivity.goWebViewActivity(this, fixH5Url("integral-mall"))

        }
        findViewById<CardView>(R.id.cv_details).setOnClickListener {
            WebViewActivity.goWebViewActivity(this, fixH5Url("integral-details"))

        }
    }

    override fun onResume() {
        super.onResume()
        // Cached values are shown at once; the callback below overwrites them when the server
        // update completes.
        findViewById<TextView>(R.id.tv_diamonds).text = UserManager.getInstance().rm.toString()
        findViewById<TextView>(R.id.tv_crystals).text = UserManager.getInstance().vm.toString()
        // Runs on every resume, including the return from the recharge screen.
        viewModel.recheckRecharge(this)
        userInfoModel.updateUserPropertyFromServer {
            findViewById<TextView>(R.id.tv_diamonds).text = UserManager.getInstance().rm.toString()
            findViewById<TextView>(R.id.tv_crystals).text = UserManager.getInstance().vm.toString()
        }

    }
}
