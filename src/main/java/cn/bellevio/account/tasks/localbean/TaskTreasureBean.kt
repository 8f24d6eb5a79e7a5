package cn.bellevio.account.tasks.localbean

import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.bibi.proto.TreasureBox

/**
 * 任务页头部数据显示
 */
data class TaskTreasureBean(
    val progressTv: TextView,
    val bgImg: ImageView,
    val smallIcon: ImageView,
    val largeIcon: ImageView,
    var treasureBox: TreasureBox = TreasureBox()
)
