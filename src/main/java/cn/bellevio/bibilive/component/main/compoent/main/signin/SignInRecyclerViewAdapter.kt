/*
 * Shows six check-in day cells from a list of CheckinDay records and styles each cell by whether
 * that day is checked in, is today, or has expired. setSignItemList replaces the whole list and
 * redraws it, and updateChecked marks one position as checked in. While binding, the cell for
 * today's unchecked day is stored in the shared SignInViewModel as mCurrentCheckInDo, which
 * reqCheckInDo later sends. A tap on an expired, unchecked day passes its position and record to
 * checkInRepairCallBack.
 */
package cn.bellevio.bibilive.component.main.compoent.main.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinDayType
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil

/**
 * The adapter writes into signInViewModel during binding, so the ViewModel's pending check-in is
 * only set once today's cell has been bound.
 */
class SignInRecyclerViewAdapter(var signInViewModel: SignInViewModel) : RecyclerView.Adapter<SignInRecyclerViewAdapter.SignInRecyclerViewHolder>() {

    /**
     * Indexed directly by adapter position, so position 0 holds the first day.
     */
    private val mDayList: MutableList<CheckinDay> = mutableListOf()

    private var mCurrentCheckInDayType: CheckinDayType = CheckinDayType.UNKNOWN

    /**
     * 补签回调
     */
    var checkInRepairCallBack: ((position: Int, checkinDay: CheckinDay) -> Unit)? = null

    /**
     * Every cell inflates the same sign_in_item layout, because the adapter has a single view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sign_in_item, parent, false)
        return SignInRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: SignInRecyclerViewHolder, position: Int) {
        // getItemCount always reports six, so cells can be bound before any data arrives; until
        // setSignItemList runs they are left unstyled.
        if (mDayList.isEmpty()) {
            return
        }
        val checkInDay = mDayList[position]
        // The listener captures this bind's position and record, and rebinding replaces it; taps
        // in any other state do nothing.
        holder.itemView.setOnClickListener {
            // 过期 且 未签到 则补签
            if (checkInDay.isExpire == Bool.TRUE && checkInDay.isCheckin == Bool.FALSE) {
                checkInRepairCallBack?.invoke(position, checkInDay)
            }
        }
        holder.date.text = getDateString(position)
        // 显示礼物图标
        GlideUtil.show(checkInDay.showImageUrl, holder.giftIcon)
        // Checked-in takes priority, then today, then expired; for example, an unchecked day with
        // both isSameDay and isExpire TRUE gets today's frame, not the missed style.
        if (checkInDay.isCheckin == Bool.TRUE) {
            holder.checkedIcon.visibility = View.VISIBLE
            holder.signFrame.visibility = View.GONE
            holder.lightIcon.visibility = View.GONE
            holder.itemBg.setBackgroundResource(R.drawable.sign_in_item_bg)
            holder.expireIcon.visibility = View.GONE
        } else {
            if (checkInDay.isSameDay == Bool.TRUE) {
                // Side effect of binding: this is the only place the adapter records which day
                // reqCheckInDo will submit.
                signInViewModel.mCurrentCheckInDo = Pair(position, checkInDay)
                holder.signFrame.visibility = View.VISIBLE
                holder.lightIcon.visibility = View.VISIBLE
                holder.checkedIcon.visibility = View.GONE
                holder.expireIcon.visibility = View.GONE

                holder.itemBg.setBackgroundResource(R.drawable.sign_in_item_bg)
            } else {

                // An expired, unchecked day is the case the click listener above turns into a
                // repair request.
                if (checkInDay.isExpire == Bool.TRUE) {
                    holder.expireIcon.visibility = View.VISIBLE
                    holder.itemBg.setBackgroundResource(R.drawable.sign_in_item_missed_bg)
                } else {
                    holder.checkedIcon.visibility = View.GONE
                    holder.signFrame.visibility = View.GONE
                    holder.lightIcon.visibility = View.GONE
                    holder.expireIcon.visibility = View.GONE
                    holder.itemBg.setBackgroundResource(R.drawable.sign_in_item_bg)
                }
            }
        }
    }


    /**
     * An empty list is ignored, so the previously shown days stay instead of being cleared.
     */
    fun setSignItemList(dayList: List<CheckinDay>) {
        if (dayList.isEmpty()) {
            return
        }
        mDayList.clear()
        mDayList.addAll(dayList)
        // A full rebind also re-stores mCurrentCheckInDo if today's day is still unchecked.
        notifyDataSetChanged()
    }

    fun updateChecked(position: Int) {
        if (mDayList.isEmpty()) {
            return
        }
        // Replaces the record with a copy whose isCheckin is TRUE, so the rebind takes the
        // checked-in branch.
        mDayList[position] = mDayList[position].copy(isCheckin = Bool.TRUE)
        // Only this cell is rebound; its click listener is rebuilt with the new record.
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        // Fixed at six, matching the six labels in getDateString, regardless of mDayList's size.
        return 6
    }

    private fun getDateString(position: Int): String {
        // Positions 0 to 5 map to the day-1 through day-6 strings; any other position gets an
        // empty label.
        return when (position) {
            0 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_1)
            }
            1 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_2)
            }
            2 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_3)
            }
            3 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_4)
            }
            4 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_5)
            }
            5 -> {
                StringUtil.getString(R.string.str_show_sign_in_day_6)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Looks up the cell's child views once per inflated view so binding does no repeated
     * findViewById calls.
     */
    class SignInRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBg: View = itemView.findViewById(R.id.sign_in_item_bg)
        val lightIcon: ImageView = itemView.findViewById(R.id.sign_in_item_light_icon)
        val giftIcon: ImageView = itemView.findViewById(R.id.sign_in_item_gift_icon)
        val date: TextView = itemView.findViewById(R.id.sign_in_item_date)
        val checkedIcon: ImageView = itemView.findViewById(R.id.sign_in_item_checked)
        val signFrame: View = itemView.findViewById(R.id.sign_in_item_frame)
        val expireIcon: ImageView = itemView.findViewById(R.id.sign_in_item_expire_icon)
    }

}
