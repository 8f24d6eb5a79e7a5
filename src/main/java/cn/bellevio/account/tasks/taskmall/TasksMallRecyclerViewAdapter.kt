/*
 * Shows debris items as cards sized for two columns, each with an image, price, validity days,
 * name and, when under three days remain, a live countdown. setDebrisList replaces the backing
 * list and triggers a rebind. onBindViewHolder sizes each card, fills its data and wires its click
 * listeners. The selected item is tracked by id in mSelectedId, which the click handler,
 * initSelectedItem and every bind share. Selection changes are reported through selectItemCallback
 * and preview taps through priViewCallback, while each holder owns at most one CountDownTimer,
 * cancelled on rebind and on recycle.
 */
package cn.bellevio.account.tasks.taskmall

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.DebrisItem
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil

import com.airbnb.lottie.LottieAnimationView

class TasksMallRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Id of the selected item, 0 until initSelectedItem or a click sets it.
     */
    private var mSelectedId = 0

    private val mDebrisList = mutableListOf<DebrisItem>()

    private val dayString = StringUtil.getString(R.string.str_me_tasks_button_days)

    var selectItemCallback: ((DebrisItem) -> Unit)? = null

    var priViewCallback: ((DebrisItem) -> Unit)? = null

    /**
     * Fits two cards with three 15dp gaps, at both edges and in the middle: on a 1080px screen
     * where 15dp is 45px, (1080 - 135) / 2 = 472px.
     */
    private var itemWidth = (ScreenUtil.getDeviceWidth() - DisPlayUtil.dp2px(15) * 3) / 2
    /**
     * Keeps a 166:205 width-to-height ratio; a 472px width gives 472 * 205 / 166 = 582px after
     * integer division.
     */
    private var itemHeight = itemWidth * 205 / 166

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val requestInflater = LayoutInflater.from(parent.context)
        val view = requestInflater.inflate(R.layout.tasks_mall_list_item, parent, false)
        return TasksMallRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDebrisList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TasksMallRecyclerViewHolder
        // 控制高宽
        val root = holder.root
        val layoutParams = root.layoutParams
        layoutParams?.height = itemHeight
        layoutParams?.width = itemWidth
        root.layoutParams = layoutParams
        // 赋值
        val debrisItem = mDebrisList[position]
        val itemId = debrisItem.itemId
        val leftTime = debrisItem.leftTime?.seconds ?: 0L
        // Counts whole days, truncated: 200000 seconds gives 2, so day > 2 needs at least 259200
        // seconds left, and a missing leftTime gives 0.
        val day = leftTime / (24 * 3600)

        // A reused holder may still run a timer from its previous item, so cancel it before it
        // writes into this row's deadline text.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        if (day > 2) {
            holder.deadLineTv.visibility = View.GONE
        } else {
            holder.deadLineTv.visibility = View.VISIBLE
            // leftTime is in seconds, CountDownTimer expects milliseconds
            holder.countDownTimer = object : CountDownTimer(leftTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Hours are not wrapped at 24 and no field is zero-padded, so 3725000 ms shows
                    // as 1:2:5.
                    val hour = (millisUntilFinished / 1000) / 3600
                    val min = ((millisUntilFinished / 1000) % 3600) / 60
                    val second = (millisUntilFinished / 1000) % 60
                    holder.deadLineTv.text = "$hour:$min:$second"
                }

                override fun onFinish() {
                }
            }.start()
        }

        holder.deadLineTv.text = "${day}${dayString}"

        // 监听
        holder.itemContent?.run {
            // Selection is matched by itemId, so every row whose id equals mSelectedId shows as
            // selected.
            isSelected = mSelectedId == itemId
            setOnClickListener {
                mSelectedId = itemId
                selectItemCallback?.invoke(debrisItem)
                // Rebinds all rows so the previously selected card loses its selected state.
                notifyDataSetChanged()
            }
        }
        GlideUtil.showNo(debrisItem.itemImg, holder.icon)
        holder.priceTv.text = debrisItem.price.toString()
        holder.daysTv.text = "/${debrisItem.inDate}${dayString}"
        holder.name.text = debrisItem.name
        holder.previewIcon.setOnClickListener {
            priViewCallback?.invoke(debrisItem)
        }

    }

    /**
     * Stops the holder's timer when its view is recycled, so the view does not keep ticking.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? TasksMallRecyclerViewHolder)?.run {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Only records the id and fires the callback; rows already bound keep their state until their
     * next bind.
     */
    fun initSelectedItem(item: DebrisItem) {
        mSelectedId = item.itemId
        selectItemCallback?.invoke(item)
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach it.
     */
    fun setDebrisList(debrisList: List<DebrisItem>) {
        mDebrisList.clear()
        mDebrisList.addAll(debrisList)
        notifyDataSetChanged()
    }

    class TasksMallRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView.findViewById<CardView>(R.id.tasks_mall_list_item_root)
        /**
         * Nullable, so when the layout lacks this view, binding skips the selection state and the
         * click listener.
         */
        val itemContent: ConstraintLayout? = itemView.findViewById(R.id.tasks_mall_list_item_content)
        val deadLineTv: TextView = itemView.findViewById(R.id.tasks_mall_list_item_deadline)
        val icon: LottieAnimationView = itemView.findViewById(R.id.tasks_mall_list_item_icon)
        val previewIcon: ImageView = itemView.findViewById(R.id.tasks_mall_list_item_preview)
        val priceTv: TextView = itemView.findViewById(R.id.tasks_mall_list_item_price)
        val daysTv: TextView = itemView.findViewById(R.id.tasks_mall_list_item_days)
        val name: TextView = itemView.findViewById(R.id.tasks_mall_list_item_name)
        /**
         * Set and cleared only by the adapter, in onBindViewHolder and onViewRecycled.
         */
        var countDownTimer: CountDownTimer? = null
    }
}
