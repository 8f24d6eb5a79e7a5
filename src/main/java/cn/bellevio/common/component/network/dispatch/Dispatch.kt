/*
 * Abstracts where and when a given Runnable gets executed.
 */
package cn.bellevio.common.component.network.dispatch

/**
 * Dispatch 类型
 */
internal interface Dispatch {
    fun execute(runnable: Runnable)
}
