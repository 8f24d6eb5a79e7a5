/*
 * Exposes an unbound reference that reads a UserTask's vmLimitPerDay as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val vmLimitPerDay: KProperty1<UserTask, Int> = UserTask::vmLimitPerDay
