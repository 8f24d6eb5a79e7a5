/*
 * Exposes a reference reading a UserTask's finishedTime, which may be null.
 */
package cn.bellevio.bibi.proto

import kotlin.reflect.KProperty1

internal val finishedTime: KProperty1<UserTask, Timestamp?> = UserTask::finishedTime
