/*
 * Shows a bottom dialog that lets a room member pick a game from a four-column grid, drawn over a
 * screenshot of the activity behind it. Choosing dice opens the dice fragment through
 * CheapAnimManager and closes at once. Choosing the wheel sends a request through
 * GameSelectViewModel, and the observer registered in initView decides from the reply whether
 * WheelManager opens the wheel settings. The three managers must be injected through show(), and
 * the screenshot bitmap lives from initView until onDestroy recycles it.
 */
package cn.bellevio.voiceroom.component.game.entrance

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameType
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.main.DiceManager
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.utils.JudgeRoleControlUtil
import cn.bellevio.voiceroom.viewModel.RoomViewModel

import com.makeramen.roundedimageview.RoundedImageView

class GameSelectDialog : BaseDialogFragment() {
    companion object {
        /**
         * Returns null when there is no fragment manager. The managers are set on the instance
         * before the transaction is committed. commitAllowingStateLoss lets the dialog be added
         * even after the host's state has been saved.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager?,
            wheelManager: WheelManager,
            cheapAnimManager: CheapAnimManager,
            diceManager: DiceManager
        ): GameSelectDialog? {
            if (fragmentManager == null) {
                return null
            }

            val dialog = GameSelectDialog()
            dialog.mWheelManager = wheelManager
            dialog.cheapAnimManager = cheapAnimManager
            dialog.mDiceManager = diceManager
            fragmentManager.beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss()
            return dialog
        }
    }

    /**
     * Scoped to the activity, so it is the same instance other activity-scoped users get.
     * activity!! throws if this is read while the dialog is detached.
     */
    private val roomViewMode: RoomViewModel by lazy {
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }

    private val mGameSelectViewModel by lazy {
        ViewModelProvider(this).get(GameSelectViewModel::class.java)
    }

    /**
     * Set only by show(). Reading any of the three managers on an instance created another way
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mWheelManager: WheelManager

    private lateinit var cheapAnimManager: CheapAnimManager

    private lateinit var mDiceManager: DiceManager

    private var bgBitmap: Bitmap? = null

    override fun getInflateView(): Int {
        return R.layout.game_select_dialog
    }

    override fun initView(view: View) {
        val decorView = activity?.window?.decorView
        // A screenshot of the activity's window, used as the dialog background. It is kept in a
        // field so that onDestroy can recycle it.
        bgBitmap = ScreenshotUtil.getAlphaShotColor(decorView)
        requireView().findViewById<RoundedImageView>(R.id.game_select_dialog_bg)
            .setImageBitmap(bgBitmap)

        val adapter = GameSelectRecyclerViewAdapter()
        val layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.game_select_dialog_recycler_view).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.game_select_dialog_recycler_view).adapter =
            adapter
        // The game list is built from the current room role.
        adapter.setGameList(mGameSelectViewModel.getGameList(roomViewMode.respository.roomRole))

        adapter.itemClickCallBack = {
            if (it == GameType.WHEEL) {
                // The wheel choice does not close the dialog here. Whether to open the settings is
                // decided when the reply arrives in the reqGameWheelLiveData observer below.
                DialogProgressUtil.showProgressDialog(context)
                mGameSelectViewModel.reqGameWheel(roomViewMode.roomId)
                SensorsDataModel.appClick("点击转盘入口")
            } else if (it == GameType.DICE) {
                SensorsDataModel.appClick("点击买大小入口")
                cheapAnimManager.showDiceFragment(activity?.supportFragmentManager?.beginTransaction())
                dismissAllowingStateLoss()
            }
        }

        // Observed with the fragment as lifecycle owner. A reply without gameWheel does nothing.
        // An opened wheel or a role without permission only shows a toast and leaves this dialog
        // open; only the remaining case opens the settings and dismisses.
        mGameSelectViewModel.reqGameWheelLiveData.observe(this, Observer {
            val gameWheel = it.gameWheel

            gameWheel?.let {
                // 判断是否开启玩法了 玩法不能进行二次编辑设置
                if (gameWheel.gameWheelState == GameWheelState.OPENED) {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.room_game_pvp_roulette_tips_opening))
                    return@Observer
                }

                // 判断是否有权限编辑玩法
                if (!JudgeRoleControlUtil.canOpenWheelSetting(
                        roomViewMode.respository.roomRole,
                        gameWheel.openRole
                    )
                ) {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.room_game_pvp_roulette_tips_no_authority))
                    return@Observer
                }

                mWheelManager.showWheelSettingDialog(true)
                dismissAllowingStateLoss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val wl = window?.attributes
        if (wl != null) {
            // Pins the dialog to the bottom edge at full width and a fixed height of 173dp.
            // Nothing is changed when there is no window.
            wl.gravity = Gravity.BOTTOM
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = DisPlayUtil.dp2px(173)
            window?.attributes = wl
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycles the background screenshot once the dialog is destroyed, so its memory is
        // released.
        ScreenshotUtil.recyclerBitmap(bgBitmap)
    }
}
