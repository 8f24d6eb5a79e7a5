/*
 * Exposes an unbound reference that reads a UserTask's isRewarded as Bool.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val isRewarded: KProperty1<UserTask, Bool> = UserTask::isRewarded
