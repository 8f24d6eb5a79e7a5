/*
 * Models a request message with no declared fields, so pbandk carries anything read from the wire
 * only in unknownFields. Instances are immutable: decodeWith builds a new one from a decoder and
 * plus returns a merged copy.
 */
package cn.bellevio.bibi.proto

public data class ReqCheckinGet(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?): ReqCheckinGet = protoMergeImpl(other)
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : pbandk.Message.Companion<ReqCheckinGet> {
    public val defaultInstance: ReqCheckinGet by lazy { ReqCheckinGet() }
    override fun decodeWith(u: pbandk.MessageDecoder): ReqCheckinGet = ReqCheckinGet.decodeWithImpl(u)

    override val descriptor: pbandk.MessageDescriptor<ReqCheckinGet> by lazy {
        pbandk.MessageDescriptor(
          messageClass = ReqCheckinGet::class,
          messageCompanion = this,
          fields = emptyList()
        )
    }
  }
}

fun ReqCheckinGet?.orDefault() = this ?: ReqCheckinGet.defaultInstance

/**
 * Null or a different message type returns this unchanged; otherwise the two maps are joined and,
 * for a field number in both, the entry from plus wins.
 */
private fun ReqCheckinGet.protoMergeImpl(plus: pbandk.Message?): ReqCheckinGet = (plus as? ReqCheckinGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinGet {

    return ReqCheckinGet(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}
