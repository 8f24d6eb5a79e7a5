/*
 * Runs the task center screen: a mission list plus four activity-value treasure boxes drawn over a
 * progress bar. initView builds the list and fills the view model's treasureList with one view
 * holder per box under keys 0 to 3. initLiveData then requests box state and missions and observes
 * the results. Box responses are copied into those same holders before redrawing, so initView has
 * to run first. Claiming a list award re-requests both boxes and missions. A box award re-requests
 * box state and shows a reward dialog, and returning with the task request code refreshes
 * everything.
 */
package cn.bellevio.account.tasks

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.forEach
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.tasks.localbean.TaskTreasureBean
import cn.bellevio.account.tasks.util.TaskUtil
import cn.bellevio.bibi.proto.NewMission
import cn.bellevio.bibi.proto.NewMissionStatus
import cn.bellevio.bibi.proto.RspNewMissionAwardGet
import cn.bellevio.bibi.proto.TreasureBoxStatus
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.reward.SingleRewardGetDialog
import cn.bellevio.common.widget.titlebar.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 任务中心页
 */
class TasksActivity : CommonActivity(), View.OnClickListener {

    /**
     * Created on first access, which is bindTreasureBoxView during initView, so the activity and
     * its holders share one view model instance.
     */
    val mTaskViewModel: TaskViewModel by lazy {
        getViewModel(TaskViewModel::class.java)
    }
    /**
     * Assigned in initView; the mission observer uses a safe call, so a list result that arrives
     * while this is null is dropped.
     */
    private var mTasksAdapter: TasksRecyclerViewAdapter? = null

    override fun setContentLayoutId(): Int {
        return  R.layout.tasks_activity
    }

    override fun initView() {
        // Alpha 0 makes the status bar fully transparent, and the title bar is offset so it is not
        // drawn under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.tasks_activity_title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.tasks_activity_title_bar).setBackOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TitleBar>(R.id.tasks_activity_title_bar).setRightTextOnClickListener {
            // Opens the "/account/tasks_mall_activity" route through ARouter with this activity as
            // the navigation context.
            ARouter.getInstance().build("/account/tasks_mall_activity").navigation(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    //列表展示
        mTasksAdapter = TasksRecyclerViewAdapter()
        findViewById<RecyclerView>(R.id.task_activity_task_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.task_activity_task_list).addItemDecoration(SpacesItemDecoration(DisPlayUtil.dp2px(10)))
        findViewById<RecyclerView>(R.id.task_activity_task_list).adapter = mTasksAdapter
        // The adapter passes the mission and its position; the position travels through
        // reqNewMissionAwardGet and comes back in the award result.
        mTasksAdapter!!.taskClickCallback = { missionBean, position ->//领取、跳转
            responseListTaskClick(missionBean, position)
        }
    //宝箱初始化
        bindTreasureBoxView()
        // The four click areas map to box indexes 0 to 3 in onClick, matching the treasureList
        // keys.
        findViewById<View>(R.id.tasks_activity_first_treasure_click).setOnClickListener(this)
        findViewById<View>(R.id.tasks_activity_second_treasure_click).setOnClickListener(this)
        findViewById<View>(R.id.tasks_activity_third_treasure_click).setOnClickListener(this)
        findViewById<View>(R.id.tasks_activity_fourth_treasure_click).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun initLiveData() {
        super.initLiveData()
        // Both requests are sent before the observers are attached; LiveData still hands its
        // latest value to an observer once the activity is active, so results that arrive early
        // are not lost.
        DialogProgressUtil.showProgressDialog(this)
        //4个宝箱的（领取状态、多少活跃值领取、领取过的图标）、活跃值进度
        mTaskViewModel.reqTreasureBoxGet()
        mTaskViewModel.reqNewMissionList()
        mTaskViewModel.treasureBoxGetLiveData.observe(this, Observer {
            updateProgress(it.activeVal, it.fullVal)
            // Response order decides which holder gets which box: element 0 goes to key 0 (the
            // "second_note" views), and so on.
            it.treasureBoxList.forEachIndexed { index, box->
                mTaskViewModel.treasureList[index].treasureBox = box
            }
            // Redrawn once, after all boxes are copied in, so every holder shows the same
            // response.
            updateTreasureBox()
        })
        //任务列表的刷新
        mTaskViewModel.newMissionListLiveData.observe(this, Observer {
            val taskListData = mTaskViewModel.getTaskListData(it)
            mTasksAdapter?.setTaskList(taskListData)
        })
        //领取奖励 后续流程
        mTaskViewModel.newMissionAwardGetLiveData.observe(this, Observer {
            // The result is a Triple of response, position and task type; the type tells which
            // flow requested the award.
            if (it.third == TaskViewModel.TASK_TYPE_TREASURE_BOX) {//宝箱
                updateTreasureBoxReceived(it.first, it.second)
            } else if (it.third == TaskViewModel.TASK_TYPE_LIST_TASK) {//任务中心领取
                // A claimed mission changes the activity value as well as the list, so box state
                // and missions are both fetched again.
                mTaskViewModel.reqTreasureBoxGet()
                mTaskViewModel.reqNewMissionList()
            }
        })
    }

//region 宝箱
    private fun bindTreasureBoxView() {
        // The layout's "second" to "fifth" note views become keys 0 to 3; the holders are reused
        // on every refresh, and only their treasureBox field is replaced.
        var treasureBox = TaskTreasureBean(findViewById(R.id.tasks_activity_progress_second_note),
                findViewById(R.id.tasks_activity_progress_second_note_light),
                findViewById(R.id.tasks_activity_progress_second_note_reward),
                findViewById(R.id.tasks_activity_progress_second_note_reward_current))
        mTaskViewModel.treasureList.put(0, treasureBox)
        treasureBox = TaskTreasureBean(findViewById(R.id.tasks_activity_progress_third_note),
                findViewById(R.id.tasks_activity_progress_third_note_light),
                findViewById(R.id.tasks_activity_progress_third_note_reward),
                findViewById(R.id.tasks_activity_progress_third_note_reward_current))
        mTaskViewModel.treasureList.put(1, treasureBox)
        treasureBox = TaskTreasureBean(findViewById(R.id.tasks_activity_progress_fourth_note),
                findViewById(R.id.tasks_activity_progress_fourth_note_light),
                findViewById(R.id.tasks_activity_progress_fourth_note_reward),
                findViewById(R.id.tasks_activity_progress_fourth_note_reward_current))
        mTaskViewModel.treasureList.put(2, treasureBox)
        treasureBox = TaskTreasureBean(findViewById(R.id.tasks_activity_progress_fifth_note),
                findViewById(R.id.tasks_activity_progress_fifth_note_light),
                findViewById(R.id.tasks_activity_progress_fifth_note_reward),
                findViewById(R.id.tasks_activity_progress_fifth_note_reward_current))
        mTaskViewModel.treasureList.put(3, treasureBox)
    }

    private fun updateProgress(currentValue: Int, fullValue: Int) {
        // Float division keeps the fraction: activeVal 45 with fullVal 150 gives 0.3, so the bar
        // is set to 30 on a 0 to 100 scale.
        val currentProgress = currentValue / fullValue.toFloat()
        findViewById<ProgressBar>(R.id.tasks_activity_progress).progress = (currentProgress * 100).toInt()
        findViewById<TextView>(R.id.tasks_activity_current_progress_number).text = currentValue.toString()
        // Posted so the bar's width is measured first; a 300 px bar at 0.3 puts the label's start
        // margin at 90 px minus 8 dp, close to the fill edge.
        findViewById<TextView>(R.id.tasks_activity_current_progress_number).post {
            val currentPosition = findViewById<ProgressBar>(R.id.tasks_activity_progress).width * currentProgress
            val params = findViewById<TextView>(R.id.tasks_activity_current_progress_number).layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = (currentPosition.toInt() - DisPlayUtil.dp2px(8))
            findViewById<TextView>(R.id.tasks_activity_current_progress_number).layoutParams = params
        }
    }

    private fun updateTreasureBox() {
        // Each status sets the visibility of all three views, so a box that changes status between
        // refreshes does not keep stale views.
        mTaskViewModel.treasureList.forEach { _, treasureBean ->
            val treasureBox = treasureBean.treasureBox
            treasureBean.progressTv.text = treasureBox.awardValue.toString()
            when (treasureBox.status) {
                TreasureBoxStatus.BOX_UN_FINISH -> {
                    treasureBean.bgImg.visibility = View.GONE
                    treasureBean.largeIcon.visibility = View.GONE
                    treasureBean.smallIcon.visibility = View.VISIBLE
                    treasureBean.smallIcon.setImageResource(R.drawable.rw_icon_bx)//空
                }
                TreasureBoxStatus.BOX_ALREADY_RECEIVED -> {
                    // Unclaimed boxes carry repeating animations; they are cleared here so the
                    // hidden views stop animating once the box is opened.
                    treasureBean.bgImg.clearAnimation()
                    treasureBean.bgImg.visibility = View.GONE
                    treasureBean.largeIcon.clearAnimation()
                    treasureBean.largeIcon.visibility = View.GONE
                    treasureBean.smallIcon.visibility = View.VISIBLE
                    treasureBean.smallIcon.setImageResource(R.drawable.rw_icon_bxykq)//开
                }
                TreasureBoxStatus.BOX_UNCLAIMED -> {
                    treasureBean.bgImg.visibility = View.VISIBLE
                    treasureBean.largeIcon.visibility = View.VISIBLE
                    treasureBean.smallIcon.visibility = View.GONE
                    treasureBean.largeIcon.setImageResource(R.drawable.rw_icon_bxwkq)//闭
                    // The shake comes from TaskUtil with arguments 3f and 1500, and the glow view
                    // gets the repeating rotate animation from resources.
                    treasureBean.largeIcon.animation = TaskUtil.getShakeAnimation(3f, 1500)
                    treasureBean.bgImg.animation = AnimationUtils.loadAnimation(this, R.anim.repeat_rotate_anim)//旋转
                }
                else -> {}
            }
        }
    }
    /**
     * 点击活跃值宝箱
     * 这里的点击条件是（已领取、未完成、未领取）全部放行
     */
    override fun onClick(v: View?) {
        // Each branch records an analytics click with the box level, then passes index 0 to 3 to
        // TaskUtil whatever the box's status.
        when (v?.id) {
            R.id.tasks_activity_first_treasure_click -> {
                SensorsDataModel.appClick("领取1级活跃宝箱")
                TaskUtil.responseTreasureBoxClick(this, 0)
            }
            R.id.tasks_activity_second_treasure_click -> {
                SensorsDataModel.appClick("领取2级活跃宝箱")
                TaskUtil.responseTreasureBoxClick(this, 1)
            }
            R.id.tasks_activity_third_treasure_click -> {
                SensorsDataModel.appClick("领取3级活跃宝箱")
                TaskUtil.responseTreasureBoxClick(this, 2)
            }
            R.id.tasks_activity_fourth_treasure_click -> {
                SensorsDataModel.appClick("领取4级活跃宝箱")
                TaskUtil.responseTreasureBoxClick(this, 3)
            }
        }
        // Called for every click, including an unmatched id or a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Box state is fetched again so the claimed box switches to its opened icon; the dialog shows
     * the response's image URL and award value.
     */
    private fun updateTreasureBoxReceived(response: RspNewMissionAwardGet, position: Int) {
        mTaskViewModel.reqTreasureBoxGet()
        SingleRewardGetDialog.show(supportFragmentManager, response.imgUrl, response.awardVal)
    }
//endregion
//region 任务列表点击领取/跳转
    private fun responseListTaskClick(missionBean: NewMission, position: Int) {
        // Reported before branching, so clicks on missions in any status are recorded.
        TaskUtil.reportSensorData(missionBean)
        when (missionBean.status) {
            // Unfinished missions jump by jumpType; claimed or other statuses fall to the empty
            // else, so the click does nothing more.
            NewMissionStatus.UN_FINISH -> TaskUtil.responseListTaskJump(this, missionBean.jumpType)//完成任务跳转
            NewMissionStatus.UNCLAIMED -> {//奖励领取成功，mTaskViewModel.newMissionAwardGetLiveData自动响应
                // The spinner covers the award request; the follow-up runs in the
                // newMissionAwardGetLiveData observer.
                DialogProgressUtil.showProgressDialog(this)
                mTaskViewModel.reqNewMissionAwardGet(missionBean.missionId, position, TaskViewModel.TASK_TYPE_LIST_TASK)
            }
            else -> {}
        }
    }
    /**
     * 响应跳转
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code triggers a refresh, so coming back from a mission jump that uses
        // it reloads boxes and missions.
        if (requestCode == TaskConstants.RESULT_CODE_TASK_ACTIVITY) {
            mTaskViewModel.reqTreasureBoxGet()
            mTaskViewModel.reqNewMissionList()
        }
    }

    /**
     * Sets only a bottom offset, so each item, the last one included, gets a 10 dp gap below it.
     */
    class SpacesItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {//定义数据项列表项的间距
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = space
        }
    }
}
