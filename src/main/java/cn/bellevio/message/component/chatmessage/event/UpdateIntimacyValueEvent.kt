/*
 * Wraps one mutable integer intimacy value, compared by value as a data class.
 */
package cn.bellevio.message.component.chatmessage.event

data class UpdateIntimacyValueEvent(var intimacyValue: Int)
