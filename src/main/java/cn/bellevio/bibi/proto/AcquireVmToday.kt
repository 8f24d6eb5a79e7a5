/*
 * Exposes an unbound reference that reads a UserTask's acquireVmToday as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val acquireVmToday: KProperty1<UserTask, Int> = UserTask::acquireVmToday
