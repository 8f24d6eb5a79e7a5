/*
 * Renders the threshold-gift choices as a single-choice list, where each row shows a gift's icon,
 * name and intimacy value plus a ring marking the selected gift. The list is replaced on a refresh
 * and extended on a load-more, and every change redraws all rows. Selection is stored as a gift id
 * rather than a position, so it survives list replacement. A tap stores the new id, redraws the
 * list and passes the id to mSelectGiftCallBack.
 */
package cn.bellevio.account.setting.chatrequirements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.component.image.newVersion.GlideUtil

/**
 * Row 0 is always drawn as the no-gift option, so callers must put that entry first in any list
 * they set.
 */
class ChatRequirementsRecyclerViewAdapter():RecyclerView.Adapter<ChatRequirementsRecyclerViewAdapter.ChatRequirementsRecyclerViewHolder>(){

    //选择礼物的Id
    private var mSelectedGiftId: Long = 0

    //选择礼物的回调
    var mSelectGiftCallBack: ((item: Long) -> Unit)? = null

    //list of Chat Requirements gift, initially empty
    private val mChatRequirementsGiftList: MutableList<Gift> = mutableListOf()

    /**
     * The holder keeps no view references; bindChatRequirementsData looks up the child views on
     * every bind.
     */
    class ChatRequirementsRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRequirementsRecyclerViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_chat_requirements_recyclerview_item, parent, false)
        return ChatRequirementsRecyclerViewHolder(itemView)
    }

    override fun getItemCount(): Int = mChatRequirementsGiftList.size


    override fun onBindViewHolder(holder: ChatRequirementsRecyclerViewHolder, position: Int) {
        bindChatRequirementsData(holder.itemView, position)

    }



    /**
     * 设置了关于Chat Requirements页面适配器中数据显示
     * @param giftList 传入的礼物列表信息
     */
    fun setChatRequirementsGiftList(giftList: List<Gift>){
        // Replaces the list rather than merging into it, so rows from earlier pages are dropped.
        mChatRequirementsGiftList.clear()
        mChatRequirementsGiftList.addAll(giftList)
        notifyDataSetChanged()
    }

    /**
     * 加载更多的Chat Requirements页面适配器中数据显示
     * @param giftList 传入的礼物列表信息
     */
    fun addChatRequirementsGiftList(giftList: List<Gift>){
        // Appends after the existing rows; entries already in the list are not checked for
        // duplicates.
        mChatRequirementsGiftList.addAll(giftList)
        notifyDataSetChanged()
    }

    /**
     * 进行Chat Requirements页面适配器中数据显示
     * @param view 对应页面的View
     * @param position 对应的数据参数
     */
    private fun bindChatRequirementsData(view:View,position: Int) {

        val chatRequirementsGiftData = mChatRequirementsGiftList[position];

        val recyclerViewItemIcon = view.findViewById<ImageView>(R.id.settings_chat_requirements_recyclerview_item_icon)
        val recyclerViewItemName = view.findViewById<TextView>(R.id.settings_chat_requirements_recyclerview_item_name)
        val recyclerViewItemHeartBeatNumbers = view.findViewById<TextView>(R.id.settings_chat_requirements_recyclerview_item_heartbeat_numbers)
        val recyclerViewItemOptional = view.findViewById<ImageView>(R.id.settings_chat_requirements_recyclerview_item_optional)
        val recyclerViewItemGroup = view.findViewById<Group>(R.id.settings_chat_requirements_recyclerview_item_group)

        //判断是否是任意门，如若不是，那么将会出现其他信息如心动值等
        if (position ==0){
            // Position 0 gets a fixed drawable and its intimacy group is hidden, whatever gift
            // data is stored there.
            recyclerViewItemIcon.setImageResource(R.drawable.settings_chat_requirements_free_icon)
            recyclerViewItemGroup.visibility = View.GONE
        } else {
            // Every other row loads its icon from the gift's URL and shows the intimacy group.
            GlideUtil.show(chatRequirementsGiftData.giftImageUrl,recyclerViewItemIcon)
            recyclerViewItemGroup.visibility = View.VISIBLE
        }

        //对礼物选项的状态进行判断刷新
        if (mSelectedGiftId == chatRequirementsGiftData.giftId) {
            // Matching is by id, so with the default id 0 and no stored setting, the no-gift row
            // at index 0 shows as selected.
            recyclerViewItemOptional.setImageResource(R.drawable.item_select_circle)
        } else {
            recyclerViewItemOptional.setImageResource(R.drawable.item_unselect_circle)
        }

        recyclerViewItemName.text = chatRequirementsGiftData.giftName
        recyclerViewItemHeartBeatNumbers.text = chatRequirementsGiftData.userIntimacyValue.toString()

        // Each bind replaces the listener, so a recycled row reports the gift it currently shows.
        view.setOnClickListener {
            //选中礼物并回调
            setSelectedItem(chatRequirementsGiftData)
            mSelectGiftCallBack?.invoke(chatRequirementsGiftData.giftId)
        }
    }

    /**
     * notifyDataSetChanged redraws every row, so the old ring turns off and only the tapped gift's
     * ring stays on.
     */
    fun setSelectedItem(gift:Gift) {
        mSelectedGiftId = gift.giftId
        notifyDataSetChanged()
    }

    fun updateSelectGiftId(giftId: Long) {
        // Does not notify the adapter, so call it before data is set, or redraw afterwards, for
        // the change to show.
        mSelectedGiftId = giftId
    }
}
