/*
 * Exposes an unbound reference that reads a UserTask's accomplishLimitPerDay as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val accomplishLimitPerDay: KProperty1<UserTask, Int> = UserTask::accomplishLimitPerDay
