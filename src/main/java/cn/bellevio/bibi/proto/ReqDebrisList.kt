/*
 * Models a request message with no declared fields, so anything decoded from the wire survives
 * only in unknownFields. The companion supplies the empty descriptor, the decoder entry point and
 * a lazily built default instance, while plus returns a merged copy instead of changing this one.
 */
package cn.bellevio.bibi.proto

public data class ReqDebrisList(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?): ReqDebrisList = protoMergeImpl(other)
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : pbandk.Message.Companion<ReqDebrisList> {
    public val defaultInstance: ReqDebrisList by lazy { ReqDebrisList() }
    override fun decodeWith(u: pbandk.MessageDecoder): ReqDebrisList = ReqDebrisList.decodeWithImpl(u)

    override val descriptor: pbandk.MessageDescriptor<ReqDebrisList> by lazy {
        pbandk.MessageDescriptor(
          messageClass = ReqDebrisList::class,
          messageCompanion = this,
          fields = emptyList()
        )
    }
  }
}

/**
 * Lets callers treat a null reference as the shared default, an empty message.
 */
public fun ReqDebrisList?.orDefault(): ReqDebrisList = this ?: ReqDebrisList.defaultInstance

/**
 * Null or a different message type yields this; otherwise unknown fields are joined, with plus
 * winning on a shared field number.
 */
private fun ReqDebrisList.protoMergeImpl(plus: pbandk.Message?): ReqDebrisList = (plus as? ReqDebrisList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDebrisList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDebrisList {
    
    return ReqDebrisList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}
