/*
 * Returns a reference bound to the given companion's descriptor, without evaluating it.
 */
package cn.bellevio.bibi.proto

internal fun descriptorRef21(companion: UserTask.Companion) = companion::descriptor
