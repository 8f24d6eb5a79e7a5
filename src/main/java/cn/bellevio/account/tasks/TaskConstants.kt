/*
 * Shared integer constants: an activity result code, two task-list row kinds, and four consecutive
 * treasure IDs starting at 0.
 */
package cn.bellevio.account.tasks

class TaskConstants {

    companion object {
        const val RESULT_CODE_TASK_ACTIVITY = 2001

        const val TASK_TYPE_TITLE = 0 // 标题
        const val TASK_TYPE_CONTENT = 1 // 任务

        const val TREASURE_ID_ONE = 0
        const val TREASURE_ID_TWO =1
        const val TREASURE_ID_THREE = 2
        const val TREASURE_ID_FOUR = 3
    }
}
