/*
 * Shows the settings dialog for a room wheel game and starts the game from it. The settings are
 * the entry currency, the fee, the player cap, whether the opener joins, and which roles may open
 * the game. initView sizes the background, shows the permission icon only to the room owner, fills
 * the controls through initSettingData, and then routes every click to onClick. The pop-ups write
 * the chosen amounts into the dialog's TextViews, and openGameWheel parses those texts back into
 * integers, so the visible text is the state that gets sent. mWinTarget and the two permission
 * flags are the only other setting state, and both pop-ups and requests read them.
 */
package cn.bellevio.voiceroom.component.game.wheel.setting

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.GameWheel
import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.WheelBaseDialog
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * gameWheel supplies the current settings, and isManuallyOpen makes initSettingData ignore most of
 * them and show fixed defaults instead. wheelManager receives the close request and the started
 * game; when it is null, both are silently skipped.
 */
class WheelSettingDialog(gameWheel: GameWheel?, wheelManager: WheelManager?=null,private val isManuallyOpen:Boolean): WheelBaseDialog(), View.OnClickListener {

    /**
     * Type keys passed to createAmountSelectPopWindow, setAmountItemText and amountItemOnClick so
     * one pop-up layout can serve either the fee list or the player list.
     */
    companion object{
        const val TYPE_SETTING_ENTRANCE_FEE="type_setting_entrance_fee"
        const val TYPE_SETTING_AMOUNT_PEOPLE="type_setting_amount_people"
    }

    /**
     * Together with adminPermissionGet, this encodes the open role sent to the server: both true
     * means ROOM_OWNER_AND_ADMIN_AND_HOST, only this one means ROOM_OWNER_AND_HOST, only admin
     * means ROOM_OWNER_AND_ADMIN, and neither means ROOM_OWNER.
     */
    internal var hostPermissionGet=false
    internal var adminPermissionGet=false
    /**
     * Taken from gameBase in initSettingData, falling back to 0 when it is absent, and passed to
     * every request this dialog makes.
     */
    internal var gameId=0
    private var mGameWheel=gameWheel
    /**
     * Sent as the join flag in reqGameWheelOpen; it is toggled by the join icon and preset when
     * the current user is the opener.
     */
    private var isSelectedJoin: Bool =Bool.FALSE
    var wheelManager=wheelManager
    /**
     * Entry currency sent to reqGameWheelOpen; it also decides which array getEntranceFeeValue
     * reads. It starts as VM and changes only in initSettingData or the fee-type pop-up.
     */
    private var mWinTarget: GameWheelWinTarget =GameWheelWinTarget.VM
    /**
     * Each list has four entries, matching the four items of the amount pop-up at indices 0 to 3;
     * index 0 is the default shown after a reset.
     */
    private val crystalAmountArray= intArrayOf(200,400,600,800)
    private val diamondAmountArray= intArrayOf(100,200,300,400)
    private val giftAmountArray= intArrayOf(1,3,5,7)
    private val peopleAmountArray= intArrayOf(2,4,6,9)
    internal val wheelSettingViewModel by lazy { ViewModelProvider(this).get(WheelSettingViewModel::class.java) }
    /**
     * Scoped to the host activity, so it shares room state with the rest of the room screen; the
     * activity!! throws if this is first read while the dialog is detached.
     */
    private val roomViewMode:RoomViewModel by lazy { ViewModelProvider(activity!!).get(RoomViewModel::class.java) }

    override fun getInflateView(): Int {
        return R.layout.wheel_setting_dialog
    }

    override fun isOverrideKeyCodeBack(): Boolean {
       return true
    }

    override fun initView(view: View) {
        // Background is 80% of the screen width, height keeps a fixed ratio to the width
        requireView().findViewById<View>(R.id.wheel_setting_dialog_bg).apply {
            layoutParams=layoutParams.apply {
                // Example: on a 1080 px wide screen the width is 864 px and the height is (864 *
                // 1.23).toInt() = 1062 px.
                width=(ScreenUtil.getDeviceWidth() * 0.8).toInt()
                height=(width * 1.23).toInt()
            }
        }

        // Compares raw proto values; every role other than room owner hides the icon, so only the
        // owner can open the permission pop-up.
        if (roomViewMode.respository.roomRole.value==RoomRole.ROOM_OWNER.value){
            requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_permission_icon).visibility=View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_permission_icon).visibility=View.GONE
        }

        // Must run before the listeners are attached, because it fills the texts that
        // openGameWheel later parses.
        initSettingData()

        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_permission_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_faq_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_down_arrow).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).setOnClickListener(this)
        requireView().findViewById<View>(R.id.wheel_setting_dialog_entrance_fee_down_arrow_click).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wheel_setting_dialog_people_number).setOnClickListener(this)
        requireView().findViewById<View>(R.id.wheel_setting_dialog_people_down_arrow_click).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_start_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_close_icon).setOnClickListener(this)

        // Reacts only on ACTION_UP, so one press dismisses once; the DOWN event returns false and
        // falls through. dismissAllowingStateLoss does not throw if the fragment state is already
        // saved.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                true
            } else false
        })


    }

    override fun onClick(v: View?) {
        // The arrow flips set scaleY to -1 to point up while a pop-up is open; each pop-up's
        // dismiss listener sets it back to 1.
        when(v?.id){
            R.id.wheel_setting_dialog_permission_icon->{
                createPermissionSettingPopWindow()
            }
            R.id.wheel_setting_dialog_faq_icon->{
                WheelFaqDialog.show(childFragmentManager)
            }
            R.id.wheel_setting_dialog_entrance_fee_type_icon,R.id.wheel_setting_dialog_entrance_fee_type_down_arrow->{
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_down_arrow).scaleY=-1f
                createEntranceFeeTypePopWindow()
            }
            R.id.wheel_setting_dialog_entrance_fee_amount,R.id.wheel_setting_dialog_entrance_fee_down_arrow_click->{
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_down_arrow).scaleY=-1f
                createAmountSelectPopWindow(TYPE_SETTING_ENTRANCE_FEE)
            }
            R.id.wheel_setting_dialog_people_number,R.id.wheel_setting_dialog_people_down_arrow_click->{
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_people_down_arrow).scaleY=-1f
                createAmountSelectPopWindow(TYPE_SETTING_AMOUNT_PEOPLE)
            }
            // Flips isSelectedJoin and swaps the icon in step, so the picture always matches the
            // value that openGameWheel will send.
            R.id.wheel_setting_dialog_join->{
                if (isSelectedJoin== Bool.TRUE){
                    isSelectedJoin=Bool.FALSE
                    requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setImageResource(R.drawable.wheel_setting_dialog_join_unselect_icon)
                }else{
                    isSelectedJoin=Bool.TRUE
                    requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setImageResource(R.drawable.wheel_setting_dialog_join_select_icon)
                }
            }
            R.id.wheel_setting_dialog_start_icon->{
              openGameWheel()
            }
            R.id.wheel_setting_dialog_close_icon->{
                // Closing goes through the manager instead of dismissing here; with a null
                // manager, the tap does nothing.
                wheelManager?.endSettingDialog()
            }
        }
        // Runs after the when block for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }



    /**
     * Does nothing when mGameWheel is null, so the texts keep their layout values. Open-role
     * values not matched below leave both flags false, which is the owner-only role. The flags are
     * only ever set to true here, so the method relies on the false defaults from construction.
     */
    private fun initSettingData(){
        mGameWheel?.apply {
            gameId=gameBase?.gameId?:0
            when(openRole.value){
                    GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST.value->{
                        hostPermissionGet=true
                        adminPermissionGet=true
                    }
                    GameWheelOpenRole.ROOM_OWNER_AND_HOST.value->{
                        hostPermissionGet=true
                    }
                    GameWheelOpenRole.ROOM_OWNER_AND_ADMIN.value->{
                        adminPermissionGet=true
                    }
            }

            // Manual open shows crystal, a fee of 200, 2 players and join off, while mWinTarget
            // stays at its VM default.
            if (isManuallyOpen){
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_crystal_icon)
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text = crystalAmountArray[0].toString()
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_people_number).text = peopleAmountArray[0].toString()
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setImageResource(R.drawable.wheel_setting_dialog_join_unselect_icon)
            }else{
                // VM and any unknown target keep mWinTarget at VM with the crystal icon; only RM
                // and GIFT change it.
                when(winTarget){
                    GameWheelWinTarget.VM->{
                        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_crystal_icon)
                    }
                    GameWheelWinTarget.RM->{
                        mWinTarget=GameWheelWinTarget.RM
                        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_diamond_icon)
                    }
                    GameWheelWinTarget.GIFT->{
                        mWinTarget=GameWheelWinTarget.GIFT
                        // The gift icon is loaded from its URL. For GIFT, getEntranceFeeValue
                        // reads peopleAmountArray, so the fee pop-up then offers 2, 4, 6 and 9.
                        GlideUtil.showNo(joinGift?.giftImageUrl,requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon))
                    }
                    else->{
                        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_crystal_icon)
                    }
                }
                // A zero fee shows 200 from the crystal list whatever the currency. For example,
                // joinFeeAmount 0 shows "200", and 300 shows "300".
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text = (if (joinFeeAmount==0) crystalAmountArray[0] else joinFeeAmount).toString()
                // A zero cap falls back to peopleAmountArray[0]. For example, maxPlayerCount 0
                // shows "2", and 6 shows "6".
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_people_number).text = (if (maxPlayerCount==0) peopleAmountArray[0] else maxPlayerCount).toString()
                // This parses as (uid ?: 0) == openerUid, so with no logged-in user, 0 is compared
                // against the opener. When the current user opened the game, join is preset on.
                if (UserManager.instance.getUserBase()?.uid?:0==openerUid){
                    isSelectedJoin=Bool.TRUE
                    requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setImageResource(R.drawable.wheel_setting_dialog_join_select_icon)
                }else{
                    requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_join).setImageResource(R.drawable.wheel_setting_dialog_join_unselect_icon)
                    isSelectedJoin=Bool.FALSE
                }
            }

        }
    }

    /**
     * The pop-up is anchored to the permission icon. Its check icons show the current flags, and
     * each tap sends a new open role.
     */
    private fun createPermissionSettingPopWindow(){
        val popWindow = LayoutInflater.from(context).inflate(R.layout.wheel_setting_permission_popwindow,null)
        val hostPermissionPopWindow=CustomPopWindow.PopupWindowBuilder(context).setView(popWindow)
              .create()
        if (LanguageUtil.isAr()){
            // Under Arabic layout, only the last offset is negated; the other three offsets match
            // the branch below.
            hostPermissionPopWindow!!.showAtLocationInWindow(requireView().findViewById(R.id.wheel_setting_dialog_permission_icon),DisPlayUtil.dp2px(28),DisPlayUtil.dp2px(164), DisPlayUtil.dp2px(106),-DisPlayUtil.dp2px(60))
        }else{
            hostPermissionPopWindow!!.showAtLocationInWindow(requireView().findViewById(R.id.wheel_setting_dialog_permission_icon),DisPlayUtil.dp2px(28), DisPlayUtil.dp2px(164), DisPlayUtil.dp2px(106),DisPlayUtil.dp2px(60))
        }

        hostPermissionPopWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_permission_popwindow_host_select_icon)?.apply {
            if (hostPermissionGet){
                setImageResource(R.drawable.zp_icon_dx)
            }else{
                setImageResource(R.drawable.fj_sl_icon_qm_gx)
            }
            // The new role keeps the admin flag and flips the host flag. For example, with host on
            // and admin on, a tap sends ROOM_OWNER_AND_ADMIN. The flag and icon change only inside
            // the callback, so a second tap before it runs sends the same role again.
            setOnClickListener {
                DialogProgressUtil.showProgressDialog(context)
                if (hostPermissionGet){
                    if (adminPermissionGet){
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_ADMIN){
                            setImageResource(R.drawable.fj_sl_icon_qm_gx)
                            hostPermissionGet=false
                        }
                    }else{
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER){
                            setImageResource(R.drawable.fj_sl_icon_qm_gx)
                            hostPermissionGet=false
                        }

                    }
                }else{
                    if (adminPermissionGet){
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST){
                            setImageResource(R.drawable.zp_icon_dx)
                            hostPermissionGet=true
                        }
                    }else{
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_HOST){
                            setImageResource(R.drawable.zp_icon_dx)
                            hostPermissionGet=true
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        hostPermissionPopWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_permission_popwindow_admin_select_icon)?.apply {
            if (adminPermissionGet){
                setImageResource(R.drawable.zp_icon_dx)
            }else{
                setImageResource(R.drawable.fj_sl_icon_qm_gx)
            }
            // This mirrors the host toggle with the roles swapped. For example, with admin off and
            // host on, a tap sends ROOM_OWNER_AND_ADMIN_AND_HOST and sets adminPermissionGet true
            // in the callback.
            setOnClickListener {
                DialogProgressUtil.showProgressDialog(context)
                if (adminPermissionGet){
                    if (hostPermissionGet){
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_HOST){
                            setImageResource(R.drawable.fj_sl_icon_qm_gx)
                            adminPermissionGet=false
                        }
                    }else{
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER){
                            setImageResource(R.drawable.fj_sl_icon_qm_gx)
                            adminPermissionGet=false
                        }
                    }
                }else{
                    if (hostPermissionGet){
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST){
                            setImageResource(R.drawable.zp_icon_dx)
                            adminPermissionGet=true
                        }
                    }else{
                        wheelSettingViewModel.reqGameWheelOpenRoleSet(gameId, GameWheelOpenRole.ROOM_OWNER_AND_ADMIN){
                            setImageResource(R.drawable.zp_icon_dx)
                            adminPermissionGet=true
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Only crystal and diamond are offered, so GIFT can be reached only from the loaded settings.
     * Picking a currency resets the fee text to that currency's first value, so the shown amount
     * always comes from the new list.
     */
    private fun createEntranceFeeTypePopWindow(){
        val popWindow = LayoutInflater.from(context).inflate(R.layout.wheel_setting_entrance_type_popwindow,null)
        // Restores the fee-type arrow whether the pop-up closes by a pick or by an outside touch.
        val entrancePopWindow=CustomPopWindow.PopupWindowBuilder(context).setView(popWindow).setOnDissmissListener (object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_down_arrow).scaleY=1f
            }

        }).create()
        if (LanguageUtil.isAr()){
            entrancePopWindow.showAtLocationInWindow(requireView().findViewById(R.id.wheel_setting_dialog_entrance_fee_type_down_arrow),DisPlayUtil.dp2px(12),DisPlayUtil.dp2px(160), DisPlayUtil.dp2px(103),-DisPlayUtil.dp2px(30))
        }else{
            entrancePopWindow.showAtLocationInWindow(requireView().findViewById(R.id.wheel_setting_dialog_entrance_fee_type_down_arrow),DisPlayUtil.dp2px(12), DisPlayUtil.dp2px(160), DisPlayUtil.dp2px(103),DisPlayUtil.dp2px(30))
        }


        entrancePopWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_entrance_type_crystal)?.apply {
            setOnClickListener {
                // Sets mWinTarget before the fee pop-up is next opened, so that pop-up lists 200,
                // 400, 600 and 800.
                mWinTarget=GameWheelWinTarget.VM
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text = crystalAmountArray[0].toString()
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_crystal_icon)
                entrancePopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        entrancePopWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_entrance_type_diamond)?.apply {
            setOnClickListener {
                mWinTarget=GameWheelWinTarget.RM
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text = diamondAmountArray[0].toString()
                requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_type_icon).setImageResource(R.drawable.common_diamond_icon)
                entrancePopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    /**
     * onClick passes only the two type constants; the type chooses the dismiss listener, the
     * anchor arrow and the list shown.
     */
    private fun createAmountSelectPopWindow(type:String){
        val popWindow = LayoutInflater.from(context).inflate(R.layout.wheel_setting_amount_select_popwindow,null)
        val amountSelectPopWindow= when(type){
            TYPE_SETTING_ENTRANCE_FEE->{
                CustomPopWindow.PopupWindowBuilder(context).setView(popWindow).setOnDissmissListener (object : PopupWindow.OnDismissListener{
                    override fun onDismiss() {
                        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_entrance_fee_down_arrow).scaleY=1f
                    }

                }).create()
            }
            TYPE_SETTING_AMOUNT_PEOPLE->{
                CustomPopWindow.PopupWindowBuilder(context).setView(popWindow).setOnDissmissListener (object : PopupWindow.OnDismissListener{
                    override fun onDismiss() {
                        requireView().findViewById<ImageView>(R.id.wheel_setting_dialog_people_down_arrow).scaleY=1f
                    }

                }).create()
            }
            else-> null
        }

        if (LanguageUtil.isAr()){
            // The anchor is the arrow for the chosen row. The offsets match the other branch
            // except for the sign of the last one, which is positive here, the opposite of the
            // other pop-ups.
            amountSelectPopWindow?.showAtLocationInWindow(requireView().findViewById(when(type){TYPE_SETTING_ENTRANCE_FEE->R.id.wheel_setting_dialog_entrance_fee_down_arrow
                TYPE_SETTING_AMOUNT_PEOPLE->R.id.wheel_setting_dialog_people_down_arrow else->0
            }),DisPlayUtil.dp2px(18), DisPlayUtil.dp2px(168), DisPlayUtil.dp2px(158),DisPlayUtil.dp2px(60))
        }else{
            amountSelectPopWindow?.showAtLocationInWindow(requireView().findViewById(when(type){TYPE_SETTING_ENTRANCE_FEE->R.id.wheel_setting_dialog_entrance_fee_down_arrow
            TYPE_SETTING_AMOUNT_PEOPLE->R.id.wheel_setting_dialog_people_down_arrow else->0
            }),DisPlayUtil.dp2px(18), DisPlayUtil.dp2px(168), DisPlayUtil.dp2px(158),-DisPlayUtil.dp2px(60))
        }

        // The four item views map to positions 0 to 3, which index the four-entry amount arrays.
        amountSelectPopWindow!!.mContentView.findViewById<TextView>(R.id.wheel_setting_amount_popwindow_item_one)?.apply {
            setAmountItemText(type,this,0)
            setOnClickListener {
                amountItemOnClick(type,this)
                amountSelectPopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        amountSelectPopWindow.mContentView.findViewById<TextView>(R.id.wheel_setting_amount_popwindow_item_two)?.apply {
            setAmountItemText(type,this,1)
            setOnClickListener {
                amountItemOnClick(type,this)
                amountSelectPopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        amountSelectPopWindow.mContentView.findViewById<TextView>(R.id.wheel_setting_amount_popwindow_item_three)?.apply {
            setAmountItemText(type,this,2)
            setOnClickListener {
                amountItemOnClick(type,this)
                amountSelectPopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        amountSelectPopWindow.mContentView.findViewById<TextView>(R.id.wheel_setting_amount_popwindow_item_four)?.apply {
            setAmountItemText(type,this,3)
            setOnClickListener {
                amountItemOnClick(type,this)
                amountSelectPopWindow.dissmiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Fills one pop-up item: fee items depend on the current mWinTarget, and people items always
     * use peopleAmountArray.
     */
    private fun setAmountItemText(type:String,itemView:TextView,position:Int){
        when(type){
            TYPE_SETTING_ENTRANCE_FEE->{
                itemView.text=getEntranceFeeValue(position).toString()
            }
            TYPE_SETTING_AMOUNT_PEOPLE->{
                itemView.text=peopleAmountArray[position].toString()
            }
        }
    }

    /**
     * Example: with mWinTarget RM, position 2 returns diamondAmountArray[2] = 300; with VM or an
     * unknown target, position 2 returns 600.
     */
    private fun getEntranceFeeValue(position:Int):Int{
        return when(mWinTarget){
            GameWheelWinTarget.VM->{crystalAmountArray[position]}
            GameWheelWinTarget.RM->{diamondAmountArray[position]}
            GameWheelWinTarget.GIFT->{peopleAmountArray[position]}
            else->{crystalAmountArray[position]}
        }
    }

    /**
     * Copies the item's text unchanged into the matching row, so the dialog text always holds one
     * of the listed numbers.
     */
    internal fun amountItemOnClick(type:String,itemView:TextView){
        when(type){
            TYPE_SETTING_ENTRANCE_FEE->{
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text =itemView.text
            }
            TYPE_SETTING_AMOUNT_PEOPLE->{
                requireView().findViewById<TextView>(R.id.wheel_setting_dialog_people_number).text =itemView.text
            }
        }
    }

    /**
     * The fee and player cap are read back from the visible texts, which is why every writer above
     * stores plain integer strings. The fixed 0L and 0 are passed through as they stand. When the
     * callback has an error code, recharDialog is shown for the activity; otherwise, the returned
     * game goes to the manager.
     */
    private fun openGameWheel(){
        val joinFeeAmount=Integer.parseInt(requireView().findViewById<TextView>(R.id.wheel_setting_dialog_entrance_fee_amount).text.toString())
        val maxPlayerAccount=Integer.parseInt(requireView().findViewById<TextView>(R.id.wheel_setting_dialog_people_number).text.toString())
        DialogProgressUtil.showProgressDialog(context)
        wheelSettingViewModel.reqGameWheelOpen(gameId, mWinTarget,joinFeeAmount,maxPlayerAccount,0L,0,isSelectedJoin){game,errorCode->
            if (errorCode!=null){
                DialogUtil.recharDialog(activity,errorCode)
            }else{
                wheelManager?.showGame(game)
            }
        }
    }
}
