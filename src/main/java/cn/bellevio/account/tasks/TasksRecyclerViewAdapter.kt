/*
 * Renders a task list that mixes section titles and task rows in one RecyclerView. The caller
 * passes a flat list of TaskListItemBean to setTaskList. Each item's type drives getItemViewType,
 * which picks the layout in onCreateViewHolder and the binding branch in onBindViewHolder. Task
 * rows show the mission's name, icon, progress, up to three reward amounts and a button whose look
 * follows the mission status. Clicks on that button go to taskClickCallback with the mission and
 * its row position.
 */
package cn.bellevio.account.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.tasks.localbean.TaskListItemBean
import cn.bellevio.bibi.proto.NewMission
import cn.bellevio.bibi.proto.NewMissionStatus
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.CustomRippleView
import cn.bellevio.common.widget.progress.CircleProgress
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TasksRecyclerViewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 任务点击回调
     */
    var taskClickCallback: ((mission: NewMission, position: Int) -> Unit)? = null

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; it is changed only
     * inside setTaskList.
     */
    private val mTaskList: MutableList<TaskListItemBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two known constants falls back to the title layout, so
        // creating a view never fails on an unknown type.
        return when (viewType) {
            TaskConstants.TASK_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tasks_list_item_title, parent, false)
                TasksTitleRecyclerViewHolder(view)
            }
            TaskConstants.TASK_TYPE_CONTENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tasks_list_item_task, parent, false)
                TasksContentRecyclerViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tasks_list_item_title, parent, false)
                TasksTitleRecyclerViewHolder(view)
            }
        }
    }

    override fun getItemCount() = mTaskList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same type used in onCreateViewHolder, so each cast below matches the
        // holder created for that type; an unknown type binds nothing and leaves the title view
        // untouched.
        when (getItemViewType(position)) {

            TaskConstants.TASK_TYPE_TITLE -> {
                val taskListItemBean = mTaskList[position]
                (holder as TasksTitleRecyclerViewHolder).run {
                    // Title rows use the mission object only for its name.
                    titltle.text = taskListItemBean.mission.name
                }

            }

            TaskConstants.TASK_TYPE_CONTENT -> {
                val taskListItemBean = mTaskList[position]
                val newMission = taskListItemBean.mission
                (holder as TasksContentRecyclerViewHolder).run {
                    taskName.text = newMission.name
                    GlideUtil.show(newMission.iconUrl, taskIcon, R.drawable.common_default_avatar)
                    // Shows the raw counts, e.g. 2/5, separately from the percentage given to the
                    // circle.
                    taskAmountProgress.text = "${newMission.processValue}/${newMission.fullValue}"

                    // Each reward group is shown only for a positive amount and hidden with GONE
                    // otherwise; both branches set visibility on every bind because holders are
                    // recycled and may carry the previous row's state.
                    val crystal = newMission.crystal
                    if (crystal > 0) {
                        taskRewardGroupOne.visibility = View.VISIBLE
                        taskRewardAmountOne.text = "$crystal"
                    } else {
                        taskRewardGroupOne.visibility = View.GONE
                    }

                    val diamond = newMission.diamond
                    if (diamond > 0) {
                        taskRewardGroupTwo.visibility = View.VISIBLE
                        taskRewardAmountTwo.text = "$diamond"
                    } else {
                        taskRewardGroupTwo.visibility = View.GONE
                    }

                    val activeVal = newMission.activeVal
                    if (activeVal > 0) {
                        taskRewardGroupThree.visibility = View.VISIBLE
                        taskRewardAmountThree.text = "$activeVal"
                    } else {
                        taskRewardGroupThree.visibility = View.GONE
                    }

                    // Each of the three handled statuses sets the button text, text color,
                    // background and the arc's two stroke colors together; any other status
                    // changes none of them.
                    when (newMission.status) {
                        NewMissionStatus.UN_FINISH -> {//去完成
                            taskButton.text = StringUtil.getString(R.string.str_me_tasks_button_go)
                            taskButton.setTextColor(ColorUtils.parseColor("#BD10E0"))
                            taskButton.setBackgroundResource(R.drawable.task_list_item_task_go_bg)
                            taskProgress.setFinishedStrokeColor(ColorUtils.parseColor("#E53AB8"), ColorUtils.parseColor("#D138F9"))
                        }
                        NewMissionStatus.UNCLAIMED -> {//去领取
                            taskButton.text = StringUtil.getString(R.string.str_me_tasks_button_get)
                            taskButton.setTextColor(ColorUtils.parseColor("#FFFFFF"))
                            taskButton.setBackgroundResource(R.drawable.task_list_item_task_get_bg)
                            taskProgress.setFinishedStrokeColor(ColorUtils.parseColor("#E53AB8"), ColorUtils.parseColor("#D138F9"))
                        }
                        NewMissionStatus.ALREADY_RECEIVED -> {//已领取
                            taskButton.text = StringUtil.getString(R.string.str_me_tasks_button_got)
                            taskButton.setTextColor(ColorUtils.parseColor("#FFFFFF"))
                            taskButton.setBackgroundResource(R.drawable.task_list_item_task_got_bg)
                            taskProgress.setFinishedStrokeColor(ColorUtils.parseColor("#C8C8C8"), ColorUtils.parseColor("#D7D7D7"))
                        }
                        else -> {}
                    }
                    // Multiplies before dividing so the result is a percentage: processValue 3 and
                    // fullValue 5 give 300 / 5 = 60.0. The multiply is in Int and the divide in
                    // float, so a fullValue of 0 yields Infinity or NaN rather than an exception.
                    val fl = (newMission.processValue * 100).toFloat() / newMission.fullValue
                    taskProgress.progress = fl
                    // The ripple runs only at exactly 100 percent on an unclaimed mission, e.g.
                    // 4/4 gives 400 / 4 = 100.0; progress past full, such as 5/4 giving 125.0,
                    // hides it.
                    if (fl == 100F && taskListItemBean.mission.status == NewMissionStatus.UNCLAIMED) {
                        taskGetRipple.visibility = View.VISIBLE
                        taskGetRipple.start()
                    } else {
                        taskGetRipple.visibility = View.GONE
                    }

                    // A new listener replaces the old one on every bind, so a recycled holder
                    // never reports an earlier row's mission.
                    taskButton.setOnClickListener {
                        // position is the value captured at bind time, not looked up at click
                        // time; the view is handed to Sensors Data click tracking after the
                        // callback has run.
                        taskClickCallback?.invoke(newMission, position)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
    }

    /**
     * The type comes straight from the bean, so callers must set it to
     * TaskConstants.TASK_TYPE_TITLE or TASK_TYPE_CONTENT for a row to be bound.
     */
    override fun getItemViewType(position: Int): Int {
        return mTaskList[position].type
    }


    /**
     * 设置任务列表
     * @param taskList MutableList<TaskListItemBean>
     */
    fun setTaskList(taskList: List<TaskListItemBean>) {
        // Clears and copies instead of keeping the caller's list, so later changes to that list do
        // not reach the adapter until setTaskList is called again.
        mTaskList.clear()
        mTaskList.addAll(taskList)
        // Rebinds every row, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    /**
     * Looks up every task-row view once at creation so binding only sets values; each id must
     * exist in tasks_list_item_task, or the non-null property fails when findViewById returns
     * null.
     */
    class TasksContentRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val taskIcon: ImageView = itemView.findViewById(R.id.task_list_item_task_icon)
        val taskName: TextView = itemView.findViewById(R.id.task_list_item_task_describe)
        val taskAmountProgress: TextView = itemView.findViewById(R.id.task_list_item_task_amount_progress)
        val taskRewardAmountOne: TextView = itemView.findViewById(R.id.task_list_item_task_reward_amount_one)
        val taskRewardGroupOne: Group = itemView.findViewById(R.id.ask_list_item_task_reward_group_one)
        val taskRewardAmountTwo: TextView = itemView.findViewById(R.id.task_list_item_task_reward_amount_two)
        val taskRewardGroupTwo: Group = itemView.findViewById(R.id.ask_list_item_task_reward_group_two)
        val taskRewardAmountThree: TextView = itemView.findViewById(R.id.task_list_item_task_reward_amount_three)
        val taskRewardGroupThree: Group = itemView.findViewById(R.id.ask_list_item_task_reward_group_three)
        val taskButton: Button = itemView.findViewById(R.id.task_list_item_task_go)
        val taskProgress: CircleProgress = itemView.findViewById(R.id.task_list_item_task_progress)
        val taskGetRipple: CustomRippleView = itemView.findViewById(R.id.task_list_item_task_get_ripple)
    }

    /**
     * Holder for section titles, holding only the single TextView from tasks_list_item_title.
     */
    class TasksTitleRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titltle: TextView = itemView.findViewById(R.id.tasks_list_item_title_tv)
    }

}
