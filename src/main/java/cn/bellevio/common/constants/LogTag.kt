/*
 * Log tag strings grouped by area: account, IM, lottie and app trace.
 */
package cn.bellevio.common.constants

class LogTag {
    companion object {
        //    账户相关的日志Tag
        const val LOG_TAG_ACCOUNT = "log_tag_account"

        //    im相关的日志Tag
        const val LOG_TAG_IM = "log_tag_im"
        const val LOG_TAG_LOTTIE = "log_tag_lottie"
        const val LOG_TAG_APP_TRACE = "log_tag_app_trace"
    }
}
