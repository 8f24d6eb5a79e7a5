/*
 * Text payload as a data class, so equals and copy work on the message string.
 */
package cn.bellevio.common.component.im.core.messsage.body

data class ImTextMessageBody(var message: String) : ImMessageBody
