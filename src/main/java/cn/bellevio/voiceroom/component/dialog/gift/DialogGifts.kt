package cn.bellevio.voiceroom.component.dialog.gift

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.adapter.MicUsersAdapter
import cn.bellevio.voiceroom.component.dialog.gift.fragment.GiftRootFragment
import cn.bellevio.voiceroom.component.dialog.gift.viewmodel.GiftSendViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel

/**
 * The room's gift panel: who receives (the users on the seats, or the one user whose card opened
 * it), and the gift tabs below. A send from the tabs gives the chosen gift to the receivers.
 */
class DialogGifts : BaseDialogFragment() {

    data class GiftUser(val uid: Int, val avatar: String)

    private var seatId: RoomSeatId = RoomSeatId.UNKNOWN
    private var giftUser: GiftUser? = null

    private val seatViewModel by lazy { ViewModelProvider(requireActivity()).get(SeatViewModel::class.java) }
    private val giftSendViewModel by lazy {
        ViewModelProvider(this).get(GiftSendViewModel::class.java).also { it.initRepository(seatViewModel.respository) }
    }
    private val receiversAdapter by lazy { MicUsersAdapter(requireContext()) }

    override fun getInflateView() = R.layout.dialog_gifts

    override fun initView(view: View) {
        dialogAnimType = DialogAnimTypeConstants.BOTTOM_ANIM
        view.findViewById<RecyclerView>(R.id.dialog_gifts_receivers).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = receiversAdapter
            visibility = if (giftUser == null) View.VISIBLE else View.GONE
        }
        receiversAdapter.setList(seatViewModel.getCurrentSeatInfos())
        receiversAdapter.initSelectid(seatId)
        childFragmentManager.beginTransaction().replace(R.id.dialog_gifts_container, GiftRootFragment()).commitAllowingStateLoss()
    }

    override fun initLiveData() {
        // The last send stays in the shared LiveData; only sends made while this panel is open count.
        val before = seatViewModel.getSendLiveData().value
        seatViewModel.getSendLiveData().observe(this) { data ->
            if (data == null || data === before) return@observe
            val receivers = giftUser?.let { mutableListOf(GiftReceiver(it.uid, RoomSeatId.OUTSIDE_SEAT)) }
                ?: receiversAdapter.getSelectUser()
            if (receivers.isEmpty()) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_gift_choose_receiver))
                return@observe
            }
            DialogProgressUtil.showProgressDialog(context)
            giftSendViewModel.reqSendGift(data.gift, receivers, data.giftFrom, data.number, data.selectPackGiftId, { dismissAllowingStateLoss() }) {
                // too little balance: the recharge prompt
                DialogUtil.recharDialog(activity, it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) = show(fragmentManager, DialogGifts())

        /** Opens with the user on this seat chosen. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, seatId: RoomSeatId) = show(fragmentManager, DialogGifts().also { it.seatId = seatId })

        /** Opens for one user who is not on a seat. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, user: GiftUser) = show(fragmentManager, DialogGifts().also { it.giftUser = user })

        private fun show(fragmentManager: FragmentManager?, dialog: DialogGifts) {
            fragmentManager ?: return
            fragmentManager.beginTransaction().add(dialog, "DialogGifts").commitAllowingStateLoss()
        }
    }
}
