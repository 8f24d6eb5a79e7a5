package cn.bellevio.bibi.proto

/**
 * Carries no fields of its own, so every decoded field lands in unknownFields and is kept for
 * re-encoding.
 */
public data class ReqCheckinGet(
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?): ReqCheckinGet = protoMergeImpl(other)
  /**
   * Computed once and cached, which holds only because the data class is immutable.
   */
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
