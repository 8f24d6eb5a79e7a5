/*
 * Defines the request message that carries an action type, a props id, a target uid, a text and an
 * anonymous flag, and lets pbandk encode, decode and merge it. The descriptor built in the
 * companion lists the five fields by number and type, and pbandk uses it for encoding. Decoding
 * goes through decodeWithImpl, which fills locals by field number and then builds an immutable
 * instance. The plus operator merges two messages through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserPropsAct(
    val actType: Int = 0,
    val propsId: Int = 0,
    val toUid: Int = 0,
    val propsText: String = "",
    val isAnonymous: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqUserPropsAct = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserPropsAct> get() = Companion.descriptor
    /**
     * Computed on first access and then cached for this instance, which is valid because every
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserPropsAct> {
        /**
         * A single shared all-defaults instance, returned by orDefault for a null receiver.
         */
        val defaultInstance by lazy { ReqUserPropsAct() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserPropsAct = decodeWithImpl(u)

        /**
         * Field numbers 1 to 5 here must match the branches in decodeWithImpl, because the decoder
         * casts each value by number. With hasPresence = false, a field at its default (0, "" or
         * Bool.fromValue(0)) is not told apart from an absent one.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqUserPropsAct> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserPropsAct::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "act_type",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "actType",
                        value = ReqUserPropsAct::actType
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_id",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "propsId",
                        value = ReqUserPropsAct::propsId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "toUid",
                        value = ReqUserPropsAct::toUid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_text",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "propsText",
                        value = ReqUserPropsAct::propsText
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_anonymous",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion, hasPresence = false),
                        jsonName = "isAnonymous",
                        value = ReqUserPropsAct::isAnonymous
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a null message as the all-default one.
 */
fun ReqUserPropsAct?.orDefault() = this ?: ReqUserPropsAct.defaultInstance

/**
 * When plus is a ReqUserPropsAct, the result takes all five values from plus, even its defaults.
 * Its unknown fields override this one's for the same number. Any other argument, or null, returns
 * this unchanged.
 */
private fun ReqUserPropsAct.protoMergeImpl(plus: Message?): ReqUserPropsAct = (plus as? ReqUserPropsAct)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun ReqUserPropsAct.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsAct {
    // Starting from defaults keeps absent fields at proto defaults.
    var actType = 0
    var propsId = 0
    var toUid = 0
    var propsText = ""
    var isAnonymous = Bool.fromValue(0)

    // If a field number appears twice, the later value overwrites the earlier one. Numbers not
    // handled here are returned in the unknown-field map instead.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> actType = fieldValue as Int
            2 -> propsId = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> propsText = fieldValue as String
            5 -> isAnonymous = fieldValue as Bool
        }
    }
    // Arguments are positional, so their order must follow the constructor.
    return ReqUserPropsAct(actType, propsId, toUid, propsText, isAnonymous, unknownFields)
}
