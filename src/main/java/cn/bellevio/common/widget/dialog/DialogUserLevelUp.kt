/*
 * Shows a full-screen level-up celebration: the new level number next to a Lottie gift. Tapping
 * the gift swaps in a second animation. When that animation ends, the shared listener calls
 * showReward. showReward adds up the diamonds and crystals for every level gained, using the
 * app-wide level config, and reveals those counts, a reward image and a link to the mall. Tapping
 * the background dismisses the dialog, and onDismiss detaches the listener before cancelling the
 * animation. An instance rebuilt through the no-argument constructor closes itself as soon as its
 * view is set up.
 */
package cn.bellevio.common.widget.dialog

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.MQTTGlobalLevelUp
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserLevelConfig
import cn.bellevio.common.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.sys.AppManager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DialogUserLevelUp(
    private val globalLevelUp: MQTTGlobalLevelUp,
    private val config: UserLevelConfig
) : BaseDialogFragment() {

    /**
     * Only ever increased, by getTotalReward; nothing resets it.
     */
    private var diamondsTotal = 0

    private var crystalTotal = 0

    private var isRestored = false

    // Used when the system restores the dialog, which then closes: its level-up is gone.
    constructor() : this(MQTTGlobalLevelUp(), UserLevelConfig()) {
        isRestored = true
    }

    var tvDiamonds: TextView? = null
    var tvCrystal: TextView? = null
    var ivHeadOrEntry: ImageView? = null
    var tvHeadOrEntryNumber: TextView? = null
    var star: View? = null
    var tv_tips: TextView? = null
    var levelNumber: View? = null
    var clickDesc: View? = null
    var tv_go_mall: TextView? = null
    var lottieAnimationView: LottieAnimationView? = null
    private var rewardUrl = ""

    override fun getInflateView(): Int {
        return R.layout.dialog_user_level_up
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    override fun initView(view: View) {
        // A restored instance only holds empty placeholder protos, so it closes before any view is
        // filled in.
        if (isRestored) {
            dismissAllowingStateLoss()
            return
        }
        // A transparent window background, together with the MATCH_PARENT layout set in onStart,
        // makes only the layout's own drawing visible across the whole screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tv_user_level_number).text =
            globalLevelUp.newLevel.toString()

        tvDiamonds = view.findViewById(R.id.iv_user_level_reward_diamonds)
        tvCrystal = view.findViewById(R.id.iv_user_level_reward_crystal)
        ivHeadOrEntry = view.findViewById(R.id.iv_user_level_head_or_entry)
        tvHeadOrEntryNumber = view.findViewById(R.id.tv_user_level_head_or_entry_number)
        star = view.findViewById(R.id.iv_user_level_star)
        levelNumber = view.findViewById(R.id.tv_user_level_number)
        clickDesc = view.findViewById(R.id.tv_user_level_click)
        tv_go_mall = view.findViewById<TextView>(R.id.tv_go_mall)
        tv_tips = view.findViewById(R.id.tv_user_level_finish)

        // This local shadows the field of the same name; it is copied into the field further down
        // so that showReward and onDismiss can reach it.
        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.lottie_user_level_gift)

        // The image folder is set before the animation JSON, so the images that animation
        // references are looked up in the matching folder.
        lottieAnimationView.imageAssetsFolder = "level_up_start/images/"
        lottieAnimationView.setAnimation("level_up_start/data.json")

        // Tapping the gift plays the level-up animation; the reward is shown when it ends
        lottieAnimationView.setOnClickListener {
            lottieAnimationView.imageAssetsFolder = "level_up_animation/images/"
            lottieAnimationView.setAnimation("level_up_animation/data.json")
            lottieAnimationView.visibility = View.VISIBLE
            // With repeatCount 0 the animation plays once, so onAnimationEnd fires once per play.
            lottieAnimationView.repeatCount = 0
            lottieAnimationView.playAnimation()

            // The listener is added again on every tap of the gift.
            lottieAnimationView.addAnimatorListener(listener)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        this.lottieAnimationView = lottieAnimationView
        view.setBackgroundColor(Color.TRANSPARENT)
        // Any tap that is not consumed by a child view closes the dialog.
        view.setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
        }

        // onAnimationEnd is the only callback here that acts.
        override fun onAnimationEnd(animation: Animator?) {
            showReward()
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationRepeat(animation: Animator?) {

        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is removed before cancelAnimation, because cancelling an Animator also
        // fires onAnimationEnd, which would otherwise call showReward on a dialog that is closing.
        lottieAnimationView?.let {
            it.removeAnimatorListener(listener)
            try {
                it.cancelAnimation()
            } catch (e: Exception) {
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Hides the intro views, then shows each currency only if its total is above zero.
     */
    fun showReward() {
        getTotalReward()
        star?.visibility = View.GONE
        levelNumber?.visibility = View.GONE
        clickDesc?.visibility = View.GONE
        lottieAnimationView?.visibility = View.GONE
        tv_tips?.visibility = View.GONE
        if (tvDiamonds != null && diamondsTotal > 0) {
            tvDiamonds?.visibility = View.VISIBLE
            tvDiamonds?.text = "x$diamondsTotal"
        }
        if (tvCrystal != null && crystalTotal > 0) {
            tvCrystal?.visibility = View.VISIBLE
            tvCrystal?.text = "x$crystalTotal"
        }

        // rewardUrl comes from the last level gained; if it is empty, no image and no mall link
        // appear.
        if (!TextUtils.isEmpty(rewardUrl)) {
            ivHeadOrEntry?.let {
                it.visibility = View.VISIBLE
                tvHeadOrEntryNumber?.visibility = View.VISIBLE
                ImageLoaderProxy.getInstance().displayImage(rewardUrl, it, 0)
            }
            tv_go_mall?.visibility = View.VISIBLE
            tv_go_mall?.setOnClickListener {
                // Opens both routes one after the other and then closes the dialog.
                ARouter.getInstance().build("/mine/mall_activity").navigation(context)
                ARouter.getInstance().build("/mine/mall_my_item")
                    .navigation(context)

                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }


    // Sums the rewards of every level gained and picks the reward image for the user's sex
    private fun getTotalReward() {
        // If the app-wide config list is null, the totals stay 0 and rewardUrl stays empty.
        val mutableList = AppManager.getInstance().levelConfigList?.userLevelConfig
        if (mutableList != null) {
            // Level n's config is at index n - 1. For example, oldLevel 3 and newLevel 5 gives i =
            // 4 and 5, which reads indices 3 and 4. If newLevel is not above oldLevel, the range
            // is empty.
            for (i in globalLevelUp.oldLevel + 1..globalLevelUp.newLevel) {
                val bean = mutableList[i - 1]
                diamondsTotal += bean.rewardRm
                crystalTotal += bean.rewardVm
                // A missing userBase counts as male. Any sex other than MALE or FEMALE leaves
                // rewardUrl unchanged.
                var sex = globalLevelUp.userBase?.sex ?: Sex.MALE
                if (sex == Sex.MALE) {
                    // Each level overwrites rewardUrl, preferring the head pendant over the entry
                    // effect, so only the final level's choice survives.
                    if (!TextUtils.isEmpty(bean.maleRewardHeadPendantUrl)) {
                        rewardUrl = bean.maleRewardHeadPendantUrl
                    } else if (!TextUtils.isEmpty(bean.maleRewardEntryEffectUrl)) {
                        rewardUrl = bean.maleRewardEntryEffectUrl
                    } else {
                        rewardUrl = ""
                    }
                } else if (sex == Sex.FEMALE) {
                    if (!TextUtils.isEmpty(bean.femaleRewardHeadPendantUrl)) {
                        rewardUrl = bean.femaleRewardHeadPendantUrl
                    } else if (!TextUtils.isEmpty(bean.femaleRewardEntryEffectUrl)) {
                        rewardUrl = bean.femaleRewardEntryEffectUrl
                    } else {
                        rewardUrl = ""
                    }
                }

                // This return happens on the same iteration on which the loop would finish anyway.
                if (i == globalLevelUp.newLevel) {
                    return
                }
            }
        }

    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Fixed at 0.5f; the alpha argument is ignored.
        return 0.5f
    }
}
