/*
 * Holds one mutable clicked flag, compared by value as a data class.
 */
package cn.bellevio.message.component.chatmessage.localbean

data class ReceivedVoiceMessageBean(var clicked:Boolean)
