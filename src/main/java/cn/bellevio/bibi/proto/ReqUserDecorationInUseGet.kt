/*
 * Models a protobuf request with no declared fields, so an instance carries only the unknown
 * fields read from the wire. It follows the same pbandk pattern as ReqUserDecorationBuy: decoding,
 * merging and the default instance deal only with unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDescriptor

data class ReqUserDecorationInUseGet(override val unknownFields:Map<Int, pbandk.UnknownField> = mapOf()): pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    companion object: pbandk.Message.Companion<ReqUserDecorationInUseGet> { val defaultInstance by lazy { ReqUserDecorationInUseGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserDecorationInUseGet.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqUserDecorationInUseGet> by lazy {
            MessageDescriptor(ReqUserDecorationInUseGet::class, this, emptyList())
        }
    }
    override val descriptor get() = Companion.descriptor
}

public fun ReqUserDecorationInUseGet?.orDefault(): ReqUserDecorationInUseGet = this ?: ReqUserDecorationInUseGet.defaultInstance

/**
 * Merging joins both unknown-field maps, with the argument's entry winning on a shared number; any
 * other argument returns this.
 */
private fun ReqUserDecorationInUseGet.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationInUseGet = (plus as? ReqUserDecorationInUseGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationInUseGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationInUseGet {
    
    // Every field number is left to readMessage and ends up unknown.
    return ReqUserDecorationInUseGet(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}
