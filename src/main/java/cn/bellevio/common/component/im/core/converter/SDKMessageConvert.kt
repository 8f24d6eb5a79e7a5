/*
 * Contract for turning a shared ImMessage back into SDK type T.
 */
package cn.bellevio.common.component.im.core.converter

import cn.bellevio.common.component.im.core.messsage.ImMessage

interface SDKMessageConvert<T> {
    fun convertToSDK(message: ImMessage): T
}
