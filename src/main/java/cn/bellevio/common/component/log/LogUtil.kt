/*
 * Forwards every logging call to one DefaultLogger held in the companion object. Because it is
 * shared, the enable flag and tag set here affect all later calls in the process. Each level has a
 * tagged form and an untagged form; the untagged form leaves the tag to the logger.
 */
package cn.bellevio.common.component.log

import cn.bellevio.base.component.log.DefaultLogger

class LogUtil {
    companion object {
        private val logger = DefaultLogger()
        /**
         * 是否打印日志
         */
        fun enable(enable: Boolean) {
            logger.setShowLog(enable)
        }

        /**
         * 设置Log TAG
         */
        fun setTag(tag: String) {
            logger.setTag(tag)
        }

        /**
         * 最详细
         */
        fun v(tag: String, msg: String) {
            logger.v(tag, msg)
        }

        fun v(msg: String) {
            logger.v(msg)
        }

        fun i(tag: String, msg: String) {
            logger.i(tag, msg)
        }

        fun i(msg: String) {
            logger.i(msg)
        }

        fun d(tag: String, msg: String) {
            logger.d(tag, msg)
        }

        fun d(msg: String) {
            logger.d(msg)
        }

        /**
         * 最重大
         */
        fun e(tag: String, msg: String) {
            logger.e(tag, msg)
        }

        fun e(msg: String) {
            logger.e(msg)
        }

        fun printThread(tag: String) {
            // Logged at error level with the caller's tag, for example "thread name: main" when
            // called on the UI thread.
            logger.e(tag, "thread name: ${Thread.currentThread().name}")
        }

        fun logJson(tag: String, jsonString: String) {
            logger.logJson(tag, jsonString)
        }

        fun logJson(jsonString: String) {
            logger.logJson(jsonString)
        }
    }
}
