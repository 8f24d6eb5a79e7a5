/*
 * Exposes an unbound reference that reads a UserTask's taskId as Long.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val taskId: KProperty1<UserTask, Long> = UserTask::taskId
