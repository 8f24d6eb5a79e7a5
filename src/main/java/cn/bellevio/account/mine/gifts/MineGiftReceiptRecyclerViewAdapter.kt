/*
 * Shows a paged list of gift records in one of two modes fixed at construction. With mPosition 0,
 * each row offers return-gift and thank buttons; otherwise it shows a recipient label and an
 * optional mystery-box icon. The owner fills the list through setGiftReceiptList,
 * addGiftReceiptList and clearGiftReceiptList, and bindGiftReceiptData fills each row. Button
 * clicks report the record's uid through giftRebateCallback or giftThanksClickCallback. A thank is
 * marked on the row at once, while a return is marked only when the owner later calls
 * updateClickedRebateButton. The two record sets keep these local marks, so a recycled row shows
 * them again when it is rebound.
 */
package cn.bellevio.account.mine.gifts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserGiftRecord
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.TimeUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * mPosition is not an adapter position but a mode switch: 0 selects the received-gifts layout, and
 * any other value selects the sent-gifts layout.
 */
class MineGiftReceiptRecyclerViewAdapter(private val mPosition: Int) :  RecyclerView.Adapter<MineGiftReceiptRecyclerViewAdapter.GiftReceiptRecyclerViewHolder>() {

    /**
     * Both callbacks receive the record's uid, not a list position; when a callback is null,
     * clicks still update the adapter's own marks.
     */
    var giftRebateCallback: ((Int) -> Unit)? = null
    var giftThanksClickCallback: ((Int) -> Unit)? = null
    /**
     * Holds the last rebate button clicked and its record; only one pending return is tracked, so
     * a second click before updateClickedRebateButton replaces the first.
     */
    private var mClickedRebateButton: Button? = null
    private var mClickedRebateRecord: UserGiftRecord? = null
    /**
     * Holds records marked returned or thanked in this adapter while the record itself still lacks
     * Bool.TRUE; lookups use UserGiftRecord equality, and none of the list methods clear these
     * sets.
     */
    private val mRebatedRecords = mutableSetOf<UserGiftRecord>()
    private val mThankedRecords = mutableSetOf<UserGiftRecord>()
    //用于存储 我收到的礼物 和 我送出的礼物 数据的list,position=0时代表 我收到的礼物的list,反之 则为 我送出的礼物的list
    private val mGiftReceiptList = mutableListOf<UserGiftRecord>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftReceiptRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mine_list_gift_receipt_record_and_send_item, parent, false)
        return GiftReceiptRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mGiftReceiptList.size
    }

    override fun onBindViewHolder(holder: GiftReceiptRecyclerViewHolder, position: Int) {
        bindGiftReceiptData(holder.itemView, position)
    }

    /**
     * Replaces all rows and rebinds every visible one; an empty input leaves the adapter with no
     * items.
     */
    fun setGiftReceiptList(giftReceiptList: List<UserGiftRecord>) {
        mGiftReceiptList.clear()
        mGiftReceiptList.addAll(giftReceiptList)
        notifyDataSetChanged()
    }

    /**
     * Appends a page; an empty page returns early, so no full rebind happens.
     */
    fun addGiftReceiptList(giftReceiptList: List<UserGiftRecord>) {
        if (giftReceiptList.isEmpty())
            return
        mGiftReceiptList.addAll(giftReceiptList)
        notifyDataSetChanged()
    }

    /**
     * Notifies only when there was something to remove.
     */
    fun clearGiftReceiptList() {
        if (mGiftReceiptList.isNotEmpty()) {
            mGiftReceiptList.clear()
            notifyDataSetChanged()
        }
    }

    private fun bindGiftReceiptData(itemView: View, position: Int) {
        val userGiftRecordItem = mGiftReceiptList[position]
        val giftItem = userGiftRecordItem.giftInfo
        val uid = userGiftRecordItem.uid
        // A record without gift info is not bound; its row is hidden instead.
        if (giftItem == null) {
            itemView.visibility = View.INVISIBLE
            return
        }
        itemView.visibility = View.VISIBLE
        // These are the labels for the done state; the click guards compare button text with them
        // to spot a row already handled.
        val thankedString = itemView.context.getString(R.string.str_me_gift_received_thanked)
        val rebatedString = itemView.context.getString(R.string.str_me_gift_received_gift_sent)
        val giftIcon = itemView.findViewById<ImageView>(R.id.mine_gift_receipt_record_gift_icon)
        val giftNameText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_gift_name)
        val giftTimeText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_time)
        val giftExperienceText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_experience_numbers)
        val giftIntimacyText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_intimate_numbers)
        val giftFromText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_from)
        val giftNickText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_from_name)
        val giftRebate = itemView.findViewById<Button>(R.id.mine_gift_receipt_record_rebate)
        val giftThanks = itemView.findViewById<Button>(R.id.mine_gift_receipt_record_thanks)
        val giftGroup = itemView.findViewById<Group>(R.id.mine_gift_receipt_record_button_group)
        val giftCountText = itemView.findViewById<TextView>(R.id.mine_gift_receipt_record_gift_count)
        val magicalBox = itemView.findViewById<ImageView>(R.id.mine_gift_receipt_record_magical_box)
        //受方回礼点击事件
        val listener = object: View.OnClickListener {
            override fun onClick(view: View?) {
                // A record already flagged as returned is ignored without calling back; only the
                // click tracking still runs.
                if (userGiftRecordItem.isReturned == Bool.TRUE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The label check catches a return already confirmed for this row through
                // updateClickedRebateButton.
                if (giftRebate.text == rebatedString) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The button and its record are stored before the callback runs, so a later
                // updateClickedRebateButton call marks this record as sent.
                mClickedRebateButton = giftRebate
                mClickedRebateRecord = userGiftRecordItem
                giftRebateCallback?.invoke(uid)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        }
        // Listeners are set anew on every bind, so each closure captures the record currently
        // shown in this row.
        giftRebate.setOnClickListener(listener)
        // The tag ties the button to its current record; updateClickedRebateButton compares it by
        // identity to detect that the row was recycled for another record.
        giftRebate.tag = userGiftRecordItem
        //致谢点击事件
        giftThanks.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                if (userGiftRecordItem.isThanked == Bool.TRUE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                if (giftThanks.text == thankedString) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Unlike the return flow, the thank is marked right away: the record joins
                // mThankedRecords and the button turns grey without waiting for any later call.
                giftThanksClickCallback?.invoke(uid)
                mThankedRecords.add(userGiftRecordItem)
                giftThanks.setBackgroundResource(R.drawable.mine_gift_thanksed_rebate_bg)
                giftThanks.text = thankedString
                giftThanks.setTextColor(ColorUtils.parseColor("#A9A9A9"))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        //礼物信息
        GlideUtil.show(giftItem.giftImageUrl, giftIcon)
        giftNameText.text = giftItem.giftName
        // giveTime holds seconds and the formatter takes milliseconds, so 1,600,000,000 becomes
        // 1,600,000,000,000; a missing time is formatted as 0 ms.
        giftTimeText.text = TimeUtil.timeFormat((userGiftRecordItem.giveTime?.seconds?:0L) * 1000, "yyyy-MM-dd HH:mm")
        giftExperienceText.text = giftItem.xp.toString()
        giftIntimacyText.text = giftItem.userIntimacyValue.toString()
        giftNickText.text = userGiftRecordItem.nick
        if (mPosition == 0) {
            giftFromText.text = itemView.context.getString(R.string.str_me_gift_received_from)
            giftGroup.visibility = View.VISIBLE
            magicalBox.visibility = View.GONE
            // The grey "done" style is applied only for records already returned or thanked; the
            // others get the layout's style back, as a recycled row may still show it.
            if (userGiftRecordItem.isReturned == Bool.TRUE || userGiftRecordItem in mRebatedRecords) {
                giftRebate.setBackgroundResource(R.drawable.mine_gift_thanksed_rebate_bg)
                giftRebate.text = rebatedString
                giftRebate.setTextColor(ColorUtils.parseColor("#A9A9A9"))
            } else {
                giftRebate.setBackgroundResource(R.drawable.common_confirm_background)
                giftRebate.text = itemView.context.getString(R.string.profile_gift_return)
                giftRebate.setTextColor(ColorUtils.parseColor("#FFFFFF"))
            }
            if (userGiftRecordItem.isThanked == Bool.TRUE || userGiftRecordItem in mThankedRecords) {
                giftThanks.setBackgroundResource(R.drawable.mine_gift_thanksed_rebate_bg)
                giftThanks.text = itemView.context.getString(R.string.str_me_gift_received_thanked)
                giftThanks.setTextColor(ColorUtils.parseColor("#A9A9A9"))
            } else {
                giftThanks.setBackgroundResource(R.drawable.common_confirm_background)
                giftThanks.text = itemView.context.getString(R.string.profile_gift_thank)
                giftThanks.setTextColor(ColorUtils.parseColor("#FFFFFF"))
            }
        } else {
            giftFromText.text = itemView.context.getString(R.string.str_me_gift_sent_to)
            // Sent mode hides both buttons; the mystery-box icon appears only for gifts flagged as
            // one, and is hidden otherwise so recycled rows do not keep it.
            giftGroup.visibility = View.GONE
            if (giftItem.isMysteryBox == Bool.TRUE) {
                magicalBox.visibility = View.VISIBLE
                GlideUtil.showNo(userGiftRecordItem.magicalIconUrl, view = magicalBox)
            } else
                magicalBox.visibility = View.GONE
        }
        giftCountText.text = userGiftRecordItem.count.toString()
    }

    /**
     * Marks the clicked record as sent, and greys out and relabels the stored rebate button if it
     * still shows that record. If no rebate click has happened yet, nothing changes.
     */
    fun updateClickedRebateButton(context: Context) {
        val record = mClickedRebateRecord ?: return
        // The record is remembered even when its row has since scrolled away, so its next bind
        // shows the sent state.
        mRebatedRecords.add(record)
        if (mClickedRebateButton?.tag !== record) return
        mClickedRebateButton?.setBackgroundResource(R.drawable.mine_gift_thanksed_rebate_bg)
        mClickedRebateButton?.text = context.getString(R.string.str_me_gift_received_gift_sent)
        mClickedRebateButton?.setTextColor(ColorUtils.parseColor("#A9A9A9"))
    }

    /**
     * Holds no view references; bindGiftReceiptData looks up every child with findViewById on each
     * bind.
     */
    class GiftReceiptRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
