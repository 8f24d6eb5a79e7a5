/*
 * Declares an empty singleton object with no members or behavior.
 */
package cn.bellevio.common.utils.activityJudge

object ActivityUtil
