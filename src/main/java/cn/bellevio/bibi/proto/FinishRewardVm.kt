/*
 * Exposes an unbound reference that reads a UserTask's finishRewardVm as Int.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val finishRewardVm: KProperty1<UserTask, Int> = UserTask::finishRewardVm
