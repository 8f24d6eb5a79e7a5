/*
 * Models a repair request holding one optional CheckinDay at field number 1, plus any unrecognized
 * fields. The descriptor ties field 1 to the day property so pbandk can encode it, decodeWithImpl
 * rebuilds the message from a decoder, and plus merges two instances into a new copy.
 */
package cn.bellevio.bibi.proto

public data class ReqCheckinRepair(
  public val day: CheckinDay? = null,
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?): ReqCheckinRepair = protoMergeImpl(other)
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : pbandk.Message.Companion<ReqCheckinRepair> {
    public val defaultInstance: ReqCheckinRepair by lazy { ReqCheckinRepair() }
    override fun decodeWith(u: pbandk.MessageDecoder): ReqCheckinRepair = ReqCheckinRepair.decodeWithImpl(u)

    override val descriptor: pbandk.MessageDescriptor<ReqCheckinRepair> by lazy {
        pbandk.MessageDescriptor(
          messageClass = ReqCheckinRepair::class,
          messageCompanion = this,
          fields = listOf(
            pbandk.FieldDescriptor(
              messageDescriptor = this::descriptor,
              name = "day",
              number = 1,
              type = pbandk.FieldDescriptor.Type.Message(messageCompanion = CheckinDay),
              jsonName = "day",
              value = ReqCheckinRepair::day
            )
          )
        )
    }
  }
}

fun ReqCheckinRepair?.orDefault() = this ?: ReqCheckinRepair.defaultInstance

/**
 * When only plus has a day it is taken as is; when both do, the two days are merged through
 * CheckinDay's own plus.
 */
private fun ReqCheckinRepair.protoMergeImpl(plus: pbandk.Message?): ReqCheckinRepair = (plus as? ReqCheckinRepair)?.copy(
    day = day?.plus(plus.day) ?: plus.day,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinRepair.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinRepair {
    var day: CheckinDay? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) day = _fieldValue as CheckinDay
    }

    return ReqCheckinRepair(
        day = day,
        unknownFields = unknownFields
    )
}
