/*
 * Exposes an unbound reference that reads a UserTask's accomplishTimesToday as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val accomplishTimesToday: KProperty1<UserTask, Int> = UserTask::accomplishTimesToday
