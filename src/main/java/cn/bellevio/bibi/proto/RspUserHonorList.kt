/*
 * Decodes and merges a response holding a repeated list of UserHonor messages at field 1.
 * readMessage may hand field 1 over in several sequences, and decodeWithImpl appends each one to a
 * single builder before freezing the result. plus joins two lists with the receiver's entries
 * first.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserHonorList(
    val userHonor: List<UserHonor> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserHonorList> {
        val defaultInstance by lazy { RspUserHonorList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserHonorList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserHonorList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_honor",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(UserHonor)),
                        jsonName = "userHonor",
                        value = RspUserHonorList::userHonor
                    )
                )
            )
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun RspUserHonorList.Companion.decodeWithImpl(u: MessageDecoder): RspUserHonorList {
    var userHonor: ListWithSize.Builder<UserHonor>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The builder is created on the first chunk and reused after that, so chunks [h1] and
            // then [h2, h3] decode to [h1, h2, h3].
            1 -> userHonor = (userHonor ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserHonor> }
        }
    }
    // When the input has no field 1, the builder is still null when fixed is called.
    return RspUserHonorList(userHonor = ListWithSize.Builder.fixed(userHonor), unknownFields = unknownFields)
}

fun RspUserHonorList?.orDefault(): RspUserHonorList = this ?: RspUserHonorList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserHonorList.protoMergeImpl(plus: Message?): RspUserHonorList = (plus as? RspUserHonorList)?.let {
    // Nothing is deduplicated, so an honor present in both messages appears twice. On a shared
    // unknown field number, plus's value is kept.
    it.copy(
        userHonor = userHonor + plus.userHonor,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
