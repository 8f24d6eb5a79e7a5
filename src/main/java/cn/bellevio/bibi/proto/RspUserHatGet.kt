/*
 * Wraps an optional UserHat message at field 1, where null means field 1 never arrived. Each
 * occurrence that decoding sees replaces the one before. Merging combines two hats through
 * UserHat's own plus when the receiver has one.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserHatGet(
    val userHat: UserHat? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserHatGet> {
        val defaultInstance by lazy { RspUserHatGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserHatGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserHatGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_hat",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(UserHat),
                        jsonName = "userHat",
                        value = RspUserHatGet::userHat
                    )
                )
            )
        }
    }
}

public fun RspUserHatGet?.orDefault(): RspUserHatGet = this ?: RspUserHatGet.defaultInstance

/**
 * Same rule for userHat: merge when both are set, otherwise take plus's value.
 */
private fun RspUserHatGet.protoMergeImpl(plus: Message?): RspUserHatGet = (plus as? RspUserHatGet)?.let {
    // Here it is the cast plus. When the receiver has a hat, the result is userHat.plus applied to
    // plus's hat. When the receiver's hat is null, plus's hat is taken as it is, even if that is
    // null too.
    it.copy(
        userHat = userHat?.plus(it.userHat) ?: it.userHat,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserHatGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserHatGet {
    var userHat: UserHat? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each occurrence of field 1 replaces the previous value, so only the last UserHat
                // read survives.
                1 -> userHat = fieldValue as UserHat
            }
        }
    )

    return RspUserHatGet(
        userHat = userHat,
        unknownFields = unknownFields
    )
}
