/*
 * Plays a box-opening Lottie animation and lets the user tap a hit area to open the room's
 * treasure box for a given stage. After the animation passes 20%, a tap shows a progress dialog
 * and asks the view model to open the box. The response reaches initLiveData's observer, which
 * stops the timer, closes this dialog and opens a reward dialog through the saved fragment
 * manager. If no response ever arrives, the countdown timer closes the dialog on its own.
 * Instances are meant to come from show, which fills the room, stage and manager fields before
 * adding the fragment.
 */
package cn.bellevio.voiceroom.component.ads.goldseeker

import android.os.CountDownTimer
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxOpen
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.reward.SingleRewardGetDialog
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 房间寻宝宝箱开启弹窗
 */
class GoldSeekerRoomBoxOpenDialog : BaseDialogFragment() {

    companion object {
        /**
         * Timeout in milliseconds; the timer adds 500, so it runs for 10,500 ms.
         */
        const val COUNTDOWN_TIME = 10000L
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, stage: Int, roomId: Int) {
            if (fragmentManager == null) {
                return
            }
            val alertDialog = GoldSeekerRoomBoxOpenDialog()
            // The manager is kept so the reward dialog can still be shown after this dialog has
            // dismissed itself.
            alertDialog.mFragmentManager = fragmentManager
            alertDialog.mRoomId = roomId
            alertDialog.mStage = stage
            alertDialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            fragmentManager.beginTransaction().add(alertDialog, "").commitAllowingStateLoss()
        }
    }

    /**
     * Holds the animation fraction from 0 to 1, updated by the Lottie listener and read by the tap
     * handler.
     */
    private var mAnimatedProgress = 0f
    /**
     * The view model is scoped to this dialog, so its live data lives only as long as the dialog
     * does.
     */
    private val mGoldSeekerViewModel: GoldSeekerRoomBoxViewModel by lazy {
        ViewModelProvider(this).get(GoldSeekerRoomBoxViewModel::class.java)
    }
    private var mFragmentManager: FragmentManager? = null
    private var mRoomId = 0
    private var mStage = 0
    private var mTimeCountDown: CountDownTimer? = null

    override fun getInflateView(): Int {
        return R.layout.room_activity_gold_seeker_box_open_dialog
    }

    override fun initView(view: View) {
        requireView().findViewById<LottieAnimationView>(R.id.room_activity_gold_seeker_box_lottie).setImageAssetsFolder("gold_seeker/images")
        requireView().findViewById<LottieAnimationView>(R.id.room_activity_gold_seeker_box_lottie).setAnimation("gold_seeker/gold_seeker_box_open.json")
        requireView().findViewById<LottieAnimationView>(R.id.room_activity_gold_seeker_box_lottie)
            .addAnimatorUpdateListener {
                mAnimatedProgress = it.animatedFraction
            }
        requireView().findViewById<View>(R.id.room_activity_gold_seeker_box_click_view).setOnClickListener {
            // A tap before the animation reaches 0.2 only records the click event and sends no
            // request.
            if (mAnimatedProgress >= 0.2f) {
                DialogProgressUtil.showProgressDialog(context)
                mGoldSeekerViewModel.reqGoldSeekerRoomBoxOpen(mStage, mRoomId)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // onTick is empty, so only onFinish matters: it dismisses after 10,500 ms.
        mTimeCountDown = object : CountDownTimer(COUNTDOWN_TIME + 500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismissAllowingStateLoss()
            }

        }
        mTimeCountDown?.start()
    }

    override fun initLiveData() {
        super.initLiveData()

        mGoldSeekerViewModel.goldSeekerRoomBoxOpenLiveData.observe(this@GoldSeekerRoomBoxOpenDialog, { it: RspGoldSeekerRoomBoxOpen ->
            mTimeCountDown?.apply {
                cancel()
                // Clearing the field turns the cancel in onDestroyView into a no-op.
                mTimeCountDown = null
            }
            dismissAllowingStateLoss()
            // This goes through mFragmentManager rather than this fragment, which has just been
            // dismissed.
            SingleRewardGetDialog.show(mFragmentManager, it.imageUrl, it.count)
        })
    }

    override fun onDestroyView() {
        // Cancelling here stops onFinish from dismissing a dialog whose view has already been
        // destroyed.
        mTimeCountDown?.cancel()
        mTimeCountDown = null
        super.onDestroyView()
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Ignores the incoming alpha and always returns 0.7.
        return 0.7F
    }

}
