/*
 * Exposes an unbound reference that reads a UserTask's rmLimitPerDay as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val rmLimitPerDay: KProperty1<UserTask, Int> = UserTask::rmLimitPerDay
