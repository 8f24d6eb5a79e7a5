package cn.bellevio.bibi.proto

/**
 * Request with no fields. It encodes to zero bytes unless unknownFields holds data kept from
 * decoding.
 */
public data class ReqDebrisList(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?): ReqDebrisList = protoMergeImpl(other)
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : pbandk.Message.Companion<ReqDebrisList> {
    public val defaultInstance: ReqDebrisList by lazy { ReqDebrisList() }
    override fun decodeWith(u: pbandk.MessageDecoder): ReqDebrisList = ReqDebrisList.decodeWithImpl(u)

    /**
     * An empty field list means every tag read from the wire is treated as unknown.
     */
    override val descriptor: pbandk.MessageDescriptor<ReqDebrisList> by lazy {
        pbandk.MessageDescriptor(
          messageClass = ReqDebrisList::class,
          messageCompanion = this,
          fields = emptyList()
        )
    }
  }
}
