/*
 * Delivers loaded local history; the list may be null.
 */
package cn.bellevio.common.component.im.core

import cn.bellevio.common.component.im.core.messsage.ImMessage

interface LoadMessageCallback {
  fun onMessageCallback(messages: List<ImMessage>?)
}
