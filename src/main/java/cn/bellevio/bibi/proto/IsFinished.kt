/*
 * Exposes an unbound reference that reads a UserTask's isFinished as Bool.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val isFinished: KProperty1<UserTask, Bool> = UserTask::isFinished
