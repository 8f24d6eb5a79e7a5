/*
 * Exposes an unbound reference that reads a UserTask's acquireExpToday as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val acquireExpToday: KProperty1<UserTask, Int> = UserTask::acquireExpToday
