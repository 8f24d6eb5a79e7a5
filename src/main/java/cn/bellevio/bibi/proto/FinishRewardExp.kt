/*
 * Exposes an unbound reference that reads a UserTask's finishRewardExp as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val finishRewardExp: KProperty1<UserTask, Int> = UserTask::finishRewardExp
