/*
 * Exposes an unbound reference that reads a UserTask's acquireRmToday as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val acquireRmToday: KProperty1<UserTask, Int> = UserTask::acquireRmToday
