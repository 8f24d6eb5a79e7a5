package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both fields are proto uint32 held in a signed Int, so wire values above Int.MAX_VALUE read back
 * as negative numbers. Zero is the proto3 default, so a zero offset or limit is not written to the
 * wire.
 */
data class ReqOrderList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqOrderList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqOrderList>
        get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqOrderList> {
        val defaultInstance: ReqOrderList by lazy { ReqOrderList() }

        override fun decodeWith(u: MessageDecoder): ReqOrderList = decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor points back at this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<ReqOrderList> by lazy {
            MessageDescriptor(
                messageClass = ReqOrderList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName= "offset",
                        value = ReqOrderList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName= "limit",
                        value = ReqOrderList::limit
                    )
                )
            )
        }
    }
}
