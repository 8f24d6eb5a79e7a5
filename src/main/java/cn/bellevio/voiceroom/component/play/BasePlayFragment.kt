/*
 * Base fragment for a voice room's seat layout: subclasses supply the seat views through
 * initSeatView, and initView stores them and wires a click handler to each. A click reaches
 * clickMic only when the seat view model accepts the position, and clickMic then opens a user
 * card, opens a seat menu for roles that can control, or asks to take the seat. initLiveData feeds
 * seat info, mic sound data and mic face events from the view models into the views.
 * getSeatViewPosition maps a seat id back to the position of its view.
 */
package cn.bellevio.voiceroom.component.play

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.listener.NoDoubleClickListener
import cn.bellevio.voiceroom.component.dialog.DialogMicMenu
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.constant.SeatStatusEnum
import cn.bellevio.voiceroom.utils.JudgeRoleControlUtil
import cn.bellevio.voiceroom.viewModel.MicAnimationViewModel
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView

abstract class BasePlayFragment : BaseMvvmFragment() {

    /**
     * Set only in initView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var normalSeatViews: MutableList<NormalSeatView>

    var micDatas: SparseArray<Int>? = null

    /**
     * Scoped to the host activity, so other fragments of that activity share the instance;
     * activity!! throws if first read while detached.
     */
    val seatViewModel: SeatViewModel by lazy { ViewModelProvider(activity!!).get(SeatViewModel::class.java) }

    val roomViewModel: RoomViewModel by lazy { ViewModelProvider(activity!!).get(RoomViewModel::class.java) }

    /**
     * Obtained through the base class's getViewModel, unlike the two activity-scoped models above.
     */
    private val micViewModel: MicAnimationViewModel by lazy { getViewModel(MicAnimationViewModel::class.java) }

    override fun initView(rootView: View) {
        normalSeatViews = initSeatView()
        this.normalSeatViews.forEach {
            it.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    val seatViewPosition = it.getSeatViewPosition()
                    // Because of the short-circuit, syncSeatPosition always runs first, and the
                    // size check then keeps clickMic's list index in range.
                    if (seatViewModel.syncSeatPosition(seatViewPosition) && seatViewPosition < normalSeatViews.size) {
                        clickMic(fragmentManager, seatViewPosition)
                    }
                }
            })
        }
    }

    /**
     * 点击头像事件
     *
     * @param fragmentManager
     * @param position
     */
    fun clickMic(fragmentManager: FragmentManager?, position: Int) {
        if (fragmentManager == null) return
        // A seat view without seat info shows an error toast and returns before the seat status is
        // judged.
        normalSeatViews[position].currentSeatInfo ?: kotlin.run { ToastUtil.toastMessage("数据错误");return }
        val judgeSeatStatus = seatViewModel.judgeSeatStatus(position)
        val roomRole = seatViewModel.respository.roomRole

        when (judgeSeatStatus) {
            SeatStatusEnum.SEAT_PERSON_ERROR -> ToastUtil.toastMessage("数据错误")
            SeatStatusEnum.SEAT_HAS_PERSON -> {
                val uid = seatViewModel.getUserUid(position)
                val roomId = roomViewModel.roomId
                DialogUserCard.showDialog(fragmentManager, uid, roomId)
            }
            SeatStatusEnum.SEAT_NO_PERSON -> {
                //有控制权限的角色点击麦位时弹出麦位菜单
                if (JudgeRoleControlUtil.canContrl(roomRole)) {
                    DialogMicMenu.showDialog(fragmentManager, position)
                } else {
                    //如果是普通用户
                    DialogProgressUtil.showProgressDialog(context)
                    // With no logged-in user base the uid falls back to 0, and below the seat id
                    // falls back to UNKNOWN when no seat info exists.
                    val uid = UserManager.getInstance().userBase?.uid ?: 0
                    val operateType = seatViewModel.operateType_up
                    val seatId = seatViewModel.respository
                            .getCurrentSeatinfo(position)
                            ?.seatId ?: RoomSeatId.UNKNOWN
                    seatViewModel.operateSeatUporDown(uid, seatId, roomRole, operateType)
                }
            }
        }

    }

    var micSeat: NormalSeatView? = null

    abstract fun initSeatView(): MutableList<NormalSeatView>


    override fun initLiveData() {
        // For example, 8 views and 5 infos: views 0 to 4 get their info and views 5 to 7 are
        // cleared with null, while infos beyond the view count are ignored; a null list throws at
        // !!.
        seatViewModel.respository.mCommonSeatInfoLiveData.observe(this, Observer { roomSeatInfoList ->

            val size = roomSeatInfoList!!.size

            for (i in 0 until normalSeatViews.size) {
                if (i < size) {
                    //只有在房间有数据时候才显示逻辑
                    normalSeatViews[i].updateSeatInfo(roomSeatInfoList[i])
                } else {
                    normalSeatViews[i].updateSeatInfo(null)
                }
            }
        })

        //初始化麦序的EventBus
        micViewModel.initRegisterEventBus()
        micViewModel.micSoundLiveData.observe(this, Observer {
            micDatas = it.data

            // A null or empty sound map leaves every seat's animation as it was.
            if ((micDatas?.size() ?: 0) == 0) return@Observer

            for (normalSeatView in normalSeatViews) {
                normalSeatView.updateMicAnimation(micDatas!!)
            }
        })

        // Every view whose current seat id equals the event's fromSeatId shows the face, and
        // micSeat ends up holding the last view scanned, not necessarily a match.
        seatViewModel.getSeatMicFaceLiveData().observe(this, Observer { it ->

            val normalSeatViewsSize = normalSeatViews.size
            val seatId = it.fromSeatId

            for (i in 0 until normalSeatViewsSize) {
                micSeat = normalSeatViews[i]
                val infoSeatId = micSeat?.currentSeatInfo?.seatId
                if (infoSeatId == seatId) {
                    micSeat?.showMicFace(it, activity)
                }
            }
        })
    }

    /**
     * Returns the position of the first view whose seat id value matches, or a zero-filled
     * two-element array when none does.
     */
    fun getSeatViewPosition(seatId: Int): IntArray {
        for (i in normalSeatViews) {
            //位于座位的属性
            val currentSeatinfo = i.currentSeatInfo
            if (currentSeatinfo != null && (seatId == currentSeatinfo.seatId?.value)) {
                return i.getPosition()
            }
        }
        return IntArray(2)
    }

}
