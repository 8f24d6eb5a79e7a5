/*
 * Backs the task screen: each request method posts a protobuf message asynchronously through
 * DYHttpRequester and, on success, publishes the response into a lazily created LiveData, while a
 * failure only shows the server message as a toast. getTaskListData separately flattens a mission
 * list response into the title and content rows a list view consumes. The award request keeps the
 * caller's row position and task type in its callback closure and returns them with the response,
 * because they are never sent to the server. The list and award callbacks dismiss the shared
 * progress dialog on both outcomes; the treasure box callback leaves it alone.
 */
package cn.bellevio.account.tasks

import android.util.SparseArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.account.R
import cn.bellevio.account.tasks.localbean.TaskListItemBean
import cn.bellevio.account.tasks.localbean.TaskTreasureBean
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.NewMission
import cn.bellevio.bibi.proto.ReqNewMissionAwardGet
import cn.bellevio.bibi.proto.ReqNewMissionList
import cn.bellevio.bibi.proto.ReqTreasureBoxGet
import cn.bellevio.bibi.proto.RspNewMissionAwardGet
import cn.bellevio.bibi.proto.RspNewMissionList
import cn.bellevio.bibi.proto.RspTreasureBoxGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class TaskViewModel : ViewModel() {

    companion object {
        const val TASK_TYPE_TREASURE_BOX = 0
        const val TASK_TYPE_LIST_TASK = 1
    }

    var treasureList = SparseArray<TaskTreasureBean>()

    /**
     * Only written on success, so a failed request leaves observers holding the previous response.
     */
    val treasureBoxGetLiveData by lazy { MutableLiveData<RspTreasureBoxGet>() }

    val newMissionListLiveData by lazy { MutableLiveData<RspNewMissionList>() }

    // first为领取到的奖励,second：领取的item position, third: 领取奖励的任务类型
    val newMissionAwardGetLiveData by lazy { MutableLiveData<Triple<RspNewMissionAwardGet, Int, Int>>() }


    /**
     * 获取任务列表的item数据，分为标题和任务两种类型
     * 新手任务不为空时先添加新手任务标题及其任务，之后添加每日任务标题及其任务
     */
    fun getTaskListData(missionList: RspNewMissionList): List<TaskListItemBean> {
        // The order is fixed: newbie title and newbie tasks, then daily title and daily tasks; for
        // example, 2 newbie and 0 daily missions yield title, task, task, title.
        val taskBeanList: MutableList<TaskListItemBean> = mutableListOf()

        // 新手任务
        if (missionList.newbieMissionList.isNotEmpty()) {
            // Title rows reuse NewMission with only its name set to the localized heading.
            taskBeanList.add(
                TaskListItemBean(
                    TaskConstants.TASK_TYPE_TITLE,
                    NewMission(name = StringUtil.getString(R.string.str_me_tasks_newbie_tasks))
                )
            )
        }
        // 新手任务的某个任务
        missionList.newbieMissionList.forEach {
            taskBeanList.add(
                TaskListItemBean(
                    TaskConstants.TASK_TYPE_CONTENT,
                    it
                )
            )
        }
        // 每日任务
        taskBeanList.add(
            TaskListItemBean(
                TaskConstants.TASK_TYPE_TITLE,
                NewMission(name = StringUtil.getString(R.string.str_me_tasks_daily_tasks))
            )
        )
        // 每日任务的某个任务
        missionList.dailyMissionList.forEach {
            taskBeanList.add(
                TaskListItemBean(
                    TaskConstants.TASK_TYPE_CONTENT,
                    it
                )
            )
        }

        return taskBeanList
    }

    /**
     * 获取宝箱数据
     */
    fun reqTreasureBoxGet() {
        DYHttpRequester.postAsync(
            MsgType.TREASURE_BOX_GET,
            ReqTreasureBoxGet(),
            RspTreasureBoxGet,
            object : ProtobufRequestCallback<RspTreasureBoxGet> {
                override fun onSuccess(response: RspTreasureBoxGet) {
                    treasureBoxGetLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    /**
     * 获取所有任务列表
     */
    fun reqNewMissionList() {
        DYHttpRequester.postAsync(
            MsgType.NEW_MISSION_LIST,
            ReqNewMissionList(),
            RspNewMissionList,
            object : ProtobufRequestCallback<RspNewMissionList> {
                override fun onSuccess(response: RspNewMissionList) {
                    // Dismissed in both branches, so either outcome closes the dialog.
                    DialogProgressUtil.dismissDialog()
                    newMissionListLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    /**
     * 领取任务奖励
     */
    fun reqNewMissionAwardGet(missionId: Int, position: Int, taskType: Int) {
        // Only missionId goes to the server; position and taskType are captured by the callback
        // instead.
        DYHttpRequester.postAsync(
            MsgType.NEW_MISSION_AWARD_GET,
            ReqNewMissionAwardGet(missionId),
            RspNewMissionAwardGet,
            object : ProtobufRequestCallback<RspNewMissionAwardGet> {
                override fun onSuccess(response: RspNewMissionAwardGet) {
                    DialogProgressUtil.dismissDialog()
                    // For example, missionId 7 tapped at row 3 with type 1 publishes
                    // Triple(response, 3, 1).
                    newMissionAwardGetLiveData.value = Triple(response, position, taskType)
                }

                override fun onFailure(code: Int, msg: String) {
                    // Nothing is published on failure, so observers cannot tell which row's claim
                    // failed.
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
