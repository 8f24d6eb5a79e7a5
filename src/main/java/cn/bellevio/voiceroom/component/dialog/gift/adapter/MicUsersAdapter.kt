/*
 * Binds the room's seat list as selectable gift recipients, tracking the choice in selectIds keyed
 * by seat id rather than by row position. Each row click toggles its seat, reports through
 * clickCallback whether every seat is now chosen, and redraws all rows. The list of all seat ids
 * is built from mDatas on first use and kept in allRoomSeatIds, which judgeSelectAll and
 * updateAllSelect share. getSelectUser turns the chosen rows into GiftReceiver entries for
 * sending.
 */
package cn.bellevio.voiceroom.component.dialog.gift.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

class MicUsersAdapter(context: Context) : CommonAdapter<RoomSeatInfo>(context, R.layout.dialog_fragment_gift_item_user) {


    /**
     * Selected seat ids; being a set, adding a seat twice has no effect and removal needs just one
     * call.
     */
    val selectIds = hashSetOf<RoomSeatId>()

    /**
     * Given true when, after a click, selectIds covers every id in allRoomSeatIds.
     */
    var clickCallback: ((allSelect: Boolean) -> Unit)? = null

    override fun convert(holder: ViewHolder?, item: RoomSeatInfo?, position: Int) {

        if (holder == null || item == null) {
            return
        }

        holder.getView<ImageView>(R.id.img_head)?.let {
            GlideUtil.show(item.userBase?.avatarUrl , it , R.drawable.default_img)
        }

        // Badge and position label are hidden first because recycled rows keep earlier state; only
        // the unselected branch shows one of them again.
        holder.getView<ImageView>(R.id.img_iden).apply {
            visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_position).apply {
            visibility = View.GONE
        }

        // A selected row shows only the check mark; an unselected one shows the owner or host
        // badge, or else the seat number.
        if (selectIds.contains(item.seatId)) {
            holder.getView<ImageView>(R.id.img_select)?.let {
                it.visibility = View.VISIBLE
            }
        } else {

            holder.getView<ImageView>(R.id.img_select)?.let {
                it.visibility = View.GONE
            }

            holder.getView<ImageView>(R.id.img_iden).apply X@ {
                if (item.seatId == RoomSeatId.ROOM_OWNER_SEAT) {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.fjcg_icon_mwbs_fz)
                } else if (item.seatId == RoomSeatId.HOST_SEAT) {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.fjcg_icon_mwbs_zcmw)
                } else {
                    holder.getView<TextView>(R.id.tv_position).apply Y@ {
                        visibility = View.VISIBLE
                        // A seat whose value is 3 shows the text "3".
                        this@Y.text = item.seatId.value.toString()
                    }
                }
            }
        }
        // The callback gets the new all-selected state before notifyDataSetChanged redraws every
        // row.
        holder.convertView.setOnClickListener {

            if (!selectIds.contains(item.seatId)) {
                selectIds.add(item.seatId)
            } else {
                selectIds.remove(item.seatId)
            }

            clickCallback?.invoke(judgeSelectAll())

            notifyDataSetChanged()
        }
    }

    /**
     * Snapshot of each row's seat id, filled on the first call to judgeSelectAll or
     * updateAllSelect and reused on later calls.
     */
    var allRoomSeatIds: ArrayList<RoomSeatId>? = null

    /**
     * True when every snapshotted seat is selected; with no rows the snapshot is empty and the
     * result is true.
     */
    fun judgeSelectAll(): Boolean {

        if (allRoomSeatIds == null) {
            allRoomSeatIds = arrayListOf<RoomSeatId>().also { list ->
                mDatas.forEach {
                    list.add(it.seatId)
                }
            }
        }

        return selectIds.containsAll(allRoomSeatIds!!)
    }

    /**
     * Selecting copies the whole snapshot into selectIds; deselecting empties it; either way all
     * rows are redrawn.
     */
    fun updateAllSelect(select: Boolean) {

        mDatas ?: return

        if (allRoomSeatIds == null) {
            allRoomSeatIds = arrayListOf<RoomSeatId>().also { list ->
                mDatas.forEach {
                    list.add(it.seatId)
                }
            }
        }

        if (select) {
            selectIds.clear()
            selectIds.addAll(allRoomSeatIds!!)
        } else {
            selectIds.clear()
        }

        notifyDataSetChanged()
    }


    /**
     * Replaces the selection with one seat, ignoring UNKNOWN; it does not call
     * notifyDataSetChanged.
     */
    fun initSelectid(id: RoomSeatId) {
        if (id == RoomSeatId.UNKNOWN){
            return
        }
        selectIds.clear()
        selectIds.add(id)
    }

    /**
     * Keeps mDatas order; a row without userBase yields uid 0.
     */
    fun getSelectUser(): MutableList<GiftReceiver> {
        return mDatas.filter {
            selectIds.contains(it.seatId)
        }.map {
            GiftReceiver(it.userBase?.uid ?: 0, it.seatId)
        }.toMutableList()
    }

}
