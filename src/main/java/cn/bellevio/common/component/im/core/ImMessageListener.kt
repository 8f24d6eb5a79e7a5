/*
 * Receives newly arrived messages in batches as a list.
 */
package cn.bellevio.common.component.im.core

import cn.bellevio.common.component.im.core.messsage.ImMessage

interface ImMessageListener {
   fun onMessageReceived(messages: List<ImMessage>)
}
