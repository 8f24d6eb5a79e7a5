/*
 * Manages a small sign-in shortcut view that floats over an activity, added straight to the
 * window's decor view. initView must run first: it inflates and places the view, hides it, and
 * attaches a click that asks the shared HomeViewModel for check-in data. Before that, the other
 * methods act through null references and do nothing. updateView records the signed state that
 * startShakeAnimation checks, and clear removes the view again.
 */
package cn.bellevio.bibilive.component.main.compoent.main.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.main.compoent.main.MainFragment
import cn.bellevio.bibilive.viewmodel.HomeViewModel
import cn.bellevio.common.utils.ClickProxyUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.localUtil.LocalUtil

class SignInMinimize(var activity: FragmentActivity,var mainFragment: MainFragment) {

    companion object {
        /**
         * Read once when the companion is first used and kept from then on.
         */
        private val deviceWidth: Float = ScreenUtil.getDeviceWidth().toFloat()
        private val deviceHeight: Float = ScreenUtil.getDeviceHeight().toFloat()
    }


    private var rootView: View? = null
    private var signInIcon: ImageView? = null
    private var mIsSigned: Bool = Bool.FALSE


    /**
     * Scoped to mainFragment, so it is the same instance the fragment gets from ViewModelProvider
     * with itself as owner.
     */
    private val homeViewModel: HomeViewModel by lazy { ViewModelProvider(mainFragment)[HomeViewModel::class.java] }

    fun initView() {
        val layoutInflater = LayoutInflater.from(activity)
        val decorView = activity.window.decorView as ViewGroup
        rootView = layoutInflater.inflate(R.layout.sign_in_minimize, decorView, false)
        signInIcon = rootView?.findViewById(R.id.sign_in_icon)

        //初始化坐标
        if (LocalUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            // The view's left edge sits 73 dp in from the right edge; on a 1080-pixel-wide screen
            // where 73 dp is 219 px, x is 861.
            rootView?.x = deviceWidth - DisPlayUtil.dp2px(73)
            rootView?.y = deviceHeight - DisPlayUtil.dp2px(110)
        } else {
            // Right-to-left layouts use the same offset with its sign flipped.
            rootView?.x = -(deviceWidth - DisPlayUtil.dp2px(73))
            rootView?.y = deviceHeight - DisPlayUtil.dp2px(110)
        }
        rootView?.visibility = View.GONE

        decorView.addView(rootView)
        rootView?.setOnClickListener(ClickProxyUtil(View.OnClickListener {
            homeViewModel.reqCheckInGet(false)
        }, 1000))
    }

    fun updateView(isSigned: Bool) {
        mIsSigned = isSigned
        if (isSigned == Bool.TRUE){
            signInIcon?.setImageResource(R.drawable.qd_icon_zxh)
        } else {
            signInIcon?.setImageResource(R.drawable.qd_icon_zxh_wqd)
            signInIcon?.clearAnimation()
        }
        // Runs for both states, so any update makes the view visible.
        showView()
    }

    fun showView() {
        rootView?.visibility = View.VISIBLE
    }

    fun hideView() {
        rootView?.visibility = View.GONE
    }

    fun clear() {
        //对应addView
        (activity.window.decorView as ViewGroup).removeView(rootView)
    }

    fun startShakeAnimation(){
        // Animates only when the last updateView passed TRUE; mIsSigned starts FALSE, so calls
        // before any update only clear.
        if (mIsSigned == Bool.TRUE){
            signInIcon?.startAnimation(getShakeAnimation())
        } else {
            signInIcon?.clearAnimation()
        }
    }

    fun clearAnimation(){
        signInIcon?.clearAnimation()
    }

    private fun getShakeAnimation(): Animation {
        val animation = RotateAnimation(0f,15f,
            Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f)
        // The cycle interpolator swings the angle between -15 and 15 degrees about the view's
        // center three times in each 1500 ms run. The run repeats without end, with a 1000 ms
        // start offset.
        animation.interpolator = CycleInterpolator(3f)
        animation.repeatCount = Animation.INFINITE
        animation.duration = 1500L
        animation.startOffset = 1000L
        return animation
    }
}
