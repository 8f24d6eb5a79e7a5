/*
 * Decodes a ShareConfigOutApp message by reading protobuf fields 1 to 4 into locals, then building
 * the object from them.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

private fun ShareConfigOutApp.Companion.decodeWithImpl(u: MessageDecoder): ShareConfigOutApp {
    // Fields absent from the input keep these defaults, empty strings and zero.
    var jumpUrl = ""
    var param = 0L
    var text = ""
    var imageUrl = ""

    // Field numbers other than 1 to 4 are not assigned here; readMessage returns them as
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> jumpUrl = fieldValue as String
            2 -> param = fieldValue as Long
            3 -> text = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    return ShareConfigOutApp(
        jumpUrl = jumpUrl,
        param = param,
        text = text,
        imageUrl = imageUrl,
        unknownFields = unknownFields,
    )
}
