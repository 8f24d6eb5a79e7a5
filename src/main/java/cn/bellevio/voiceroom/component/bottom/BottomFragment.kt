/*
 * Runs the voice room's bottom bar. It wires the buttons for gifts, the keyboard, quick phrases,
 * faces, the "more" menu, the microphone and games, and it watches the shared RoomViewModel to
 * keep the microphone, music permission and mic button in step with the user's current seat.
 * Microphone permission goes through EasyPermissions with request code 17, and a grant comes back
 * through onPermissionsGranted to finish the toggle. VoiceRoomManager holds the real mic state,
 * and every path reads it back into the mic button's selected flag after changing it.
 */
package cn.bellevio.voiceroom.component.bottom

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.BaseApplication
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.utils.ClickProxyUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.listener.NoDoubleClickListener
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.DialogGifts
import cn.bellevio.voiceroom.component.dialog.keyboard.DialogKeyBoard
import cn.bellevio.voiceroom.component.dialog.micFace.DialogMicFace
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.main.DiceManager
import cn.bellevio.voiceroom.component.game.entrance.GameSelectDialog
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogMusicNew
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogMusicPlaying
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class BottomFragment : BaseMvvmFragment(),EasyPermissions.PermissionCallbacks{
    /**
     * Screenshot used as the "more" menu background. It is captured on the first opening only,
     * reused on later openings and recycled in onDestroy.
     */
    private var mBottomPopWindowBg: Bitmap? = null
    override fun initData() {
    }
    /**
     * Comes from the activity's ViewModelProvider, so any other component asking the same activity
     * gets the same instance. The activity!! throws if this is first read while the fragment is
     * detached.
     */
    val roomViewModel: RoomViewModel by lazy {
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }
    /**
     * These three managers are passed straight to GameSelectDialog. They must be assigned before
     * the game button is tapped, because reading an unset lateinit property throws.
     */
    lateinit var cheapAnimManager: CheapAnimManager //便宜涮道具的动画管理类
    lateinit var mDiceManager:DiceManager //骰宝游戏动画管理类
    lateinit var mWheelManager: WheelManager
    /**
     * Grows by 180 on every tap, so each animation starts where the last one ended: 0→180, then
     * 180→360. initLiveData sets it to 180 when the phrase flag starts false.
     */
    var startAngel=0f //常用短语按钮的旋转角度
    /**
     * Checked with hasPermissions before any mic change. The requests themselves call
     * getMicPermission() again rather than reading this field.
     */
    val permissions=PermissionUtil.getMicPermission() //麦克风权限
    /**
     * String resource for the rationale text, formatted with an app-name string both in the
     * pre-request dialog and in the settings dialog.
     */
    val permissionContent=R.string.str_mic_permission //麦克风权限内容

    override fun initView(rootView: View) {
        // The gift button uses NoDoubleClickListener instead of the click tracking used by the
        // other buttons.
        requireView().findViewById<ImageView>(R.id.img_gift).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                DialogGifts.show(childFragmentManager)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ly_say).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Unlike the other dialogs, the keyboard is shown through the parent
                // fragmentManager and not childFragmentManager.
                DialogKeyBoard.show(fragmentManager)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_sample_message).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Rotates the phrase button half a turn from its current angle, and the view model
                // then switches the phrase set.
                val objectAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_sample_message), "rotation",startAngel, startAngel+180f)
                objectAnimator.duration = 300
                startAngel+=180f
                objectAnimator.start()
                roomViewModel.changeSamples()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        requireView().findViewById<ImageView>(R.id.img_face).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DialogMicFace.show(childFragmentManager)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        requireView().findViewById<ImageView>(R.id.img_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                createBottomPopWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        //底部麦克风开关
        requireView().findViewById<ImageView>(R.id.img_mic).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // When detached, the click is still tracked but nothing else happens, since
                // requireContext and requireView would throw.
                if(context==null||activity==null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // With permission held, the mic is forced off with a "muted" toast when there is
                // no current seat or the seat or user is forbidden to speak. Otherwise it flips.
                // The button then shows VoiceRoomManager's actual state, not the intended one.
                if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
                    val roomSeatInfo = roomViewModel.respository.mCurrentSeatInfo.value
                    if(roomSeatInfo?.isSeatForbidWords == Bool.TRUE||roomSeatInfo?.isUserForbidWords == Bool.TRUE||roomSeatInfo==null) {
                        ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_in_muted))
                        VoiceRoomManager.enableMic(false)
                    }else{
                        VoiceRoomManager.enableMic(!VoiceRoomManager.getMicState())
                    }
                    val micView = requireView().findViewById<ImageView>(R.id.img_mic)
                    micView.isSelected=VoiceRoomManager.getMicState()
                }
                else{
                    // Without permission, a rationale dialog is shown. Confirm requests the
                    // permission with code 17, and cancel does nothing.
                    val permissionTips = StringUtil.getString(permissionContent,
                        BaseApplication.instance.getString(cn.bellevio.common.R.string.str_bibi_live)
                    )
                    DialogUtil.commonDialog(
                        requireActivity(),
                        BaseApplication.instance.getString(cn.bellevio.common.R.string.str_base_tips),
                        permissionTips,
                        BaseApplication.instance.getString(cn.bellevio.common.R.string.str_base_sure),
                        BaseApplication.instance.getString(cn.bellevio.common.R.string.str_base_button_cancel), true,
                        object :IDialogConfirmClick{
                            override fun clickConfirm() {
                                // A grant arrives through onRequestPermissionsResult and then
                                // onPermissionsGranted, which repeats the toggle above without the
                                // toast.
                                requestPermissions(PermissionUtil.getMicPermission(),17)
                            }
                        },object : IDialogConfirmClick {
                            override fun clickConfirm() {
                            }
                        }
                    )
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        //游戏弹窗
        requireView().findViewById<ImageView>(R.id.img_game).setOnClickListener(ClickProxyUtil(object : View.OnClickListener{
            override fun onClick(view: View?) {
                GameSelectDialog.show(childFragmentManager,mWheelManager,cheapAnimManager,mDiceManager)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this)
    }

    override fun initLiveData() {
        //主持人打开麦克风
        roomViewModel.roomOwnerMicOpen.observe(this,object : Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
                    VoiceRoomManager.enableMic(true)
                    val view = requireView().findViewById<ImageView>(R.id.img_mic)
                    view.isSelected=VoiceRoomManager.getMicState()
                }else{
                    // On grant, onPermissionsGranted flips the mic. From the off state that gives
                    // enableMic(!false) = on, unless the seat is muted.
                    requestPermissions(PermissionUtil.getMicPermission(),17)
                }
            }

        })
        // 在座用户上麦后打开麦克风
        roomViewModel.respository.roomSeatUpMicOpen.observe(this,object : Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
                    VoiceRoomManager.enableMic(true)
                    val view = requireView().findViewById<ImageView>(R.id.img_mic)
                    view.isSelected=VoiceRoomManager.getMicState()
                }else{
                    requestPermissions(PermissionUtil.getMicPermission(),17)
                }
            }
        })
        //常用短语
        roomViewModel.changeSamples()
        //长短语按钮样式
        if(roomViewModel.changeSampleLiveData.value==false){
            requireView().findViewById<ImageView>(R.id.iv_sample_message).rotation=180f
            startAngel=180f
        }
        //监听当前所在麦位，控制底部麦克风开关
        roomViewModel.respository.mCurrentSeatInfo.observe(this,object :Observer<RoomSeatInfo?>{
            override fun onChanged(t: RoomSeatInfo?) {
                // A null seat means the user is not seated. The mic goes off, music is blocked and
                // any accompaniment stops, and the mic button is hidden.
                if(t==null){
                    VoiceRoomManager.enableMic(false)
                    VoiceMusicData.canPlayMusic = false
                    VoiceRoomManager.stopAccompany()  //麦克风关闭时，无法再播放音乐
                    val view = requireView().findViewById<ImageView>(R.id.img_mic)
                    view.visibility=View.GONE
                }else{
                    val view = requireView().findViewById<ImageView>(R.id.img_mic)
                    view.visibility=View.VISIBLE
                    //未被允许播放音乐且不是房主，则不允许播放音乐
                    if(t.isAllowPlayMusic!= Bool.TRUE&&t.roleType!= RoomRole.ROOM_OWNER){
                        VoiceMusicData.canPlayMusic = false
                        VoiceRoomManager.stopAccompany()
                    }else{
                        VoiceMusicData.canPlayMusic = true
                    }
                    //麦克风被禁言
                    if(t.isUserForbidWords== Bool.TRUE||t.isSeatForbidWords== Bool.TRUE){
                        VoiceRoomManager.enableMic(false)
                    }
                    val micView = requireView().findViewById<ImageView>(R.id.img_mic)
                    micView.isSelected=VoiceRoomManager.getMicState()
                }
            }
        })
    }

    override fun setContentLayoutId(): Int {
        return R.layout.voiceroom_bottom_fragment
    }

    /**
     * Recycles the cached screenshot through ScreenshotUtil after the base teardown. Nothing
     * happens if the menu was never opened and the field is still null.
     */
    override fun onDestroy() {
        super.onDestroy()
        ScreenshotUtil.recyclerBitmap(mBottomPopWindowBg)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only code 17 is handled. A missing or muted seat gives mic off, and a valid seat flips
        // the mic, as in the click handler.
        if(requestCode==17){
            val roomSeatInfo = roomViewModel.respository.mCurrentSeatInfo.value
            if(roomSeatInfo?.isSeatForbidWords == Bool.TRUE||roomSeatInfo?.isUserForbidWords == Bool.TRUE||roomSeatInfo==null) {
                VoiceRoomManager.enableMic(false)
            }else{
                VoiceRoomManager.enableMic(!VoiceRoomManager.getMicState())
            }
            val micView = requireView().findViewById<ImageView>(R.id.img_mic)
            micView.isSelected=VoiceRoomManager.getMicState()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial opens the app-settings dialog. An ordinary denial does nothing,
        // so the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val rationaleContext = StringUtil.getString(permissionContent,
                getString(R.string.app_name))
            val builder = AppSettingsDialog.Builder(this)
            builder.setTitle(getString(R.string.str_base_tips)).setRationale(rationaleContext).build().show();
        }
    }

    private fun createBottomPopWindow() {
        // The decor view is captured only while no bitmap is cached, so every later menu shows
        // that first screenshot.
        if(mBottomPopWindowBg ==null){
            val decorView = activity?.window?.decorView
            mBottomPopWindowBg = ScreenshotUtil.getAlphaShotColor(decorView)
        }
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.room_bottom_menu_popwindow, null)
        // The popup is built from a freshly inflated layout each time and anchored horizontally
        // centred above the "more" button, with sizes converted from dp.
        val customPopWindow = CustomPopWindow.PopupWindowBuilder(requireContext()).setView(contentView).create().showCenterHorizonUp(
            requireView().findViewById<ImageView>(R.id.img_more),
            DisPlayUtil.dp2px(131), DisPlayUtil.dp2px(55), DisPlayUtil.dp2px(65), 0
        )

        // The safe call skips wiring if the layout lacks this icon.
        customPopWindow.mContentView.findViewById<ImageView>(R.id.room_bottom_mall_icon)?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Opens the mall page by router path, then closes the menu.
                    ARouter.getInstance().build("/mine/mall_activity").navigation(context)
                    customPopWindow.dissmiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }

        customPopWindow.mContentView.findViewById<ImageView>(R.id.room_bottom_music_icon)?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // With no saved music the music selection dialog opens, and otherwise the
                    // now-playing dialog opens.
                    if (VoiceMusicUtil.getSavedMusic().isEmpty()) DialogMusicNew.show(childFragmentManager)
                    else DialogMusicPlaying.show(childFragmentManager)
                    customPopWindow.dissmiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
        //背景截图bitmap
        customPopWindow.mContentView.findViewById<ImageView>(R.id.game_select_dialog_bg)?.let {
            // Shows the cached screenshot behind the menu.
            it.setImageBitmap(mBottomPopWindowBg)
        }
    }

}
