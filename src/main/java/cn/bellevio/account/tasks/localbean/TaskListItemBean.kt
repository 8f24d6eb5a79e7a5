package cn.bellevio.account.tasks.localbean

import cn.bellevio.bibi.proto.NewMission

/**
 * 任务商城页面展示数据
 */
data class TaskListItemBean(
    val type: Int,
    val mission: NewMission

)
