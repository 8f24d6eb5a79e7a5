/*
 * Defines a protobuf message with two uint32 fields and one string field on the pbandk runtime.
 * Decoding goes through the companion's decodeWith, which reads wire fields into locals and builds
 * one instance. The lazily built descriptor gives the runtime each field's number, wire type and
 * JSON name for encoding. Merging with plus takes the other message's field values and joins both
 * unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ActivityGoldSeekerEntryEffectFragment(
    val part: Int = 0,
    val count: Int = 0,
    val imageUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {

    override operator fun plus(other: Message?): ActivityGoldSeekerEntryEffectFragment = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ActivityGoldSeekerEntryEffectFragment>
        get() = Companion.descriptor

    /**
     * Computed once on first access, which holds because the instance is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ActivityGoldSeekerEntryEffectFragment> {
        val defaultInstance: ActivityGoldSeekerEntryEffectFragment by lazy { ActivityGoldSeekerEntryEffectFragment() }

        override fun decodeWith(u: MessageDecoder): ActivityGoldSeekerEntryEffectFragment =
            ActivityGoldSeekerEntryEffectFragment.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor points back to this property through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<ActivityGoldSeekerEntryEffectFragment> by lazy {
            MessageDescriptor(
                messageClass = ActivityGoldSeekerEntryEffectFragment::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "part",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "part",
                        value = ActivityGoldSeekerEntryEffectFragment::part
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = ActivityGoldSeekerEntryEffectFragment::count
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = ActivityGoldSeekerEntryEffectFragment::imageUrl
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the one shared all-default instance rather than a new object.
 */
fun ActivityGoldSeekerEntryEffectFragment?.orDefault(): ActivityGoldSeekerEntryEffectFragment = this ?: ActivityGoldSeekerEntryEffectFragment.defaultInstance

/**
 * When other is this same message type, the result keeps all of other's field values, even zero or
 * empty ones, and the unknown-field maps are joined with other's entries winning on a duplicate
 * field number; a null or other message type returns this unchanged.
 */
private fun ActivityGoldSeekerEntryEffectFragment.protoMergeImpl(plus: Message?): ActivityGoldSeekerEntryEffectFragment = (plus as? ActivityGoldSeekerEntryEffectFragment)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerEntryEffectFragment.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerEntryEffectFragment {
    // Starting at the proto3 defaults keeps fields absent from the input at 0 or empty.
    var part = 0
    var count = 0
    var imageUrl = ""

    // readMessage calls the lambda for each field read and returns the unknown fields it gathered;
    // a field number seen twice keeps its last value, and numbers other than 1 to 3 fall through
    // the when without effect.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> part = _fieldValue as Int
            2 -> count = _fieldValue as Int
            3 -> imageUrl = _fieldValue as String
        }
    }

    return ActivityGoldSeekerEntryEffectFragment(part, count, imageUrl, unknownFields)
}
