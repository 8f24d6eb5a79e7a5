/*
 * Thin pbandk shorthands: toBytes encodes a message, and toObject on its companion decodes bytes.
 */
package cn.bellevio.common.extend.protobuf

import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

fun <T : Message> T.toBytes(): ByteArray {
    return this.encodeToByteArray()
}

fun <T : Message> Message.Companion<T>.toObject(bytes: ByteArray): T {
    return this.decodeFromByteArray(bytes)
}
