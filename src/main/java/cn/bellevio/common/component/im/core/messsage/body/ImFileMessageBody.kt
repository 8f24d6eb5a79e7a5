/*
 * Empty body type for file messages; it carries no fields.
 */
package cn.bellevio.common.component.im.core.messsage.body

class ImFileMessageBody: ImMessageBody
