/*
 * Runs a test login screen where the button handlers gather an account and password, show a
 * progress dialog and pass them to PhoneLoginViewModel. The view model reports the result through
 * its loginState LiveData. initLiveData observes that state and dismisses the dialog. On SUCCESS
 * it opens the main activity as a fresh task, and on USER_NOT_EXIST it sends the typed credentials
 * to a registration screen. initView also wires a route to a gift test screen and loads a sample
 * image into test_img.
 */
package cn.bellevio.account.login.phoneLogin

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.account.login.constants.LoginConstants
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.image.ImageLoadingListener
import cn.bellevio.common.utils.LoadImageUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.titlebar.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

class PhoneLoginActivity : BaseMvvmActivity() {

    /**
     * Resolved lazily on first use, so getViewModel runs at most once per activity instance and
     * every later read shares that view model.
     */
    private val mLoginViewModel: PhoneLoginViewModel by lazy {
        getViewModel(PhoneLoginViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.login_phone_activity
    }

    override fun initView() {
        StatusBarUtil.setTransparentForImageView(this, findViewById<TitleBar>(R.id.title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.title_bar).setTitle("测试登陆",22)
        findViewById<TitleBar>(R.id.title_bar).setBackOnClickListener { finish() }

        // An empty account or password stops here with a toast, so no request is sent and no
        // progress dialog appears.
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            if (findViewById<EditText>(R.id.et_account).text.isEmpty()
                || findViewById<EditText>(R.id.et_pwd).text.isEmpty()
                ) {
                ToastUtil.toastMessage("please input correct info")
            } else {

                login(
                    findViewById<EditText>(R.id.et_account).text.toString(),
                    findViewById<EditText>(R.id.et_pwd).text.toString()
                )
            }
        }

        // These three buttons log in with fixed accounts and leave the text fields untouched,
        // which matters for the USER_NOT_EXIST branch below.
        findViewById<Button>(R.id.btn_login1).setOnClickListener {
            login("tester1@mail.example", "<password>")
        }

        findViewById<Button>(R.id.btn_login2).setOnClickListener {
            login("tester2@mail.example", "<password>")
        }

        findViewById<Button>(R.id.btn_login3).setOnClickListener {
            login("tester3@mail.example", "<password>")
        }

        findViewById<Button>(R.id.test).setOnClickListener {
            ARouter.getInstance().build("/test/GiftPlayTestActivity")
                .navigation(this)
        }


        // The bitmap is set only when loading completes with a non-null result, and the other
        // callbacks do nothing.
        ImageLoaderProxy.getInstance().loadImage(this, LoadImageUtil.getSquareImageUrl("https://static.cdn.example/sample_image",200), object :
            ImageLoadingListener {
            override fun onLoadingStarted(uri: String?, ) {

            }
            override fun onLoadingFailed(uri: String?) {

            }
            override fun onLoadingCancelled(uri: String?, view: View?) {

            }
            override fun onLoadingComplete(source: Any?, bitmap: Bitmap?) {
                if (bitmap != null) {
                    findViewById<ImageView>(R.id.test_img).setImageBitmap(bitmap)

                }
            }
        })
    }

    /**
     * The dialog shown here stays up until the loginState observer receives a value and dismisses
     * it.
     */
    private fun login(account: String, pwd: String) {
        DialogProgressUtil.showProgressDialog(this@PhoneLoginActivity)
        mLoginViewModel.login(
            account,
            pwd
        )
    }

    override fun initLiveData() {
        super.initLiveData()

        mLoginViewModel.loginState.observe(this, Observer {
            DialogProgressUtil.dismissDialog()
            when (it) {
                LoginConstants.LoginState.SUCCESS -> {
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main
                    // screen does not return to this login screen.
                    ARouter.getInstance().build("/bibilive/main_activity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this)
                }

                // Reads the fields again rather than the submitted values. For example, after a
                // fixed-account button press with empty fields, the toast shows instead of the
                // registration screen opening.
                LoginConstants.LoginState.USER_NOT_EXIST -> {
                    if (findViewById<EditText>(R.id.et_account).text.isNotEmpty()
                        && findViewById<EditText>(R.id.et_pwd).text.isNotEmpty()
                    ) {
                        ARouter.getInstance().build("/account/register_activity_test")
                            .withString(
                                "phone",
                                findViewById<EditText>(R.id.et_account).text.toString()
                            )
                            .withString("pwd", findViewById<EditText>(R.id.et_pwd).text.toString())
                            .navigation(this)
                    } else {
                        ToastUtil.toastMessage("please input correct info")

                    }
                }
                else -> {}
            }

        })

    }

    override fun initData() {


    }


}
