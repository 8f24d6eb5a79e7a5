/*
 * Exposes an unbound reference that reads a UserTask's finishRewardRm as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val finishRewardRm: KProperty1<UserTask, Int> = UserTask::finishRewardRm
