/*
 * Defines a protobuf message for one visit record using the pbandk library. The data class holds
 * five fields with proto3 defaults. The companion object's lazily built descriptor maps each
 * property to its field number and wire type. Decoding and merging go through the private helpers
 * at the end of the file. Decoding fills local variables from the decoder's callback and builds
 * the record once at the end. Merging layers another record over this one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/** 单条访客记录。 */
data class VisitRecord(
  /** 访问 id。 */
  val id: Long = 0L,
  /** 访问时间。 */
  val visitTime: Timestamp? = null,
  /** 访客基础信息。 */
  val visitor: UserBase? = null,
  /** 关注状态。 */
  val attentionStatus: Int = 0,
  /** 个人签名。 */
  val personalText: String = "",
  override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
  override operator fun plus(other: Message?): VisitRecord = protoMergeImpl(other)
  override val descriptor: MessageDescriptor<VisitRecord> get() =
      VisitRecord.descriptor
  /**
   * The size is computed at most once per instance, which is possible because every property is a
   * `val`.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<VisitRecord> {
    /**
     * Each field descriptor points back through the property reference `this::descriptor` rather
     * than the built value, so building the list does not re-enter this lazy initializer.
     */
    override val descriptor: MessageDescriptor<VisitRecord> by lazy {
      MessageDescriptor(
        messageClass = VisitRecord::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "id",
            number = 1,
            type = FieldDescriptor.Type.Primitive.UInt64(
              hasPresence = false
            ),
            jsonName = "id",
            value = VisitRecord::id
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "visit_time",
            number = 2,
            type = FieldDescriptor.Type.Message(Timestamp),
            jsonName = "visitTime",
            value = VisitRecord::visitTime
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "visitor",
            number = 3,
            type = FieldDescriptor.Type.Message(UserBase),
            jsonName = "visitor",
            value = VisitRecord::visitor
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "attention_status",
            number = 4,
            type = FieldDescriptor.Type.Primitive.UInt32(
              hasPresence = false
            ),
            jsonName = "attentionStatus",
            value = VisitRecord::attentionStatus
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "personal_text",
            number = 5,
            type = FieldDescriptor.Type.Primitive.String(
              hasPresence = false
            ),
            jsonName = "personalText",
            value = VisitRecord::personalText
          )
        )
      )
    }
    /**
     * Holds the same values as `VisitRecord()` and is shared by every `orDefault` caller.
     */
    val defaultInstance: VisitRecord by lazy {
        VisitRecord(
          id = 0L,
          visitTime = null,
          visitor = null,
          attentionStatus = 0,
          personalText = "",
          unknownFields = emptyMap()
      )
      }
    override fun decodeWith(u: MessageDecoder): VisitRecord = decodeWithImpl(u)
  }
}

fun VisitRecord?.orDefault(): VisitRecord = this ?: VisitRecord.defaultInstance

/**
 * If `plus` is null or not a `VisitRecord`, the result is `this` unchanged. Otherwise the copy
 * takes `id`, `attentionStatus` and `personalText` from the other record even when they hold
 * defaults: `id` 5 merged with `id` 0 gives 0. Nested messages are merged when this side has one.
 * On duplicate unknown-field keys, the other record's entry wins.
 */
private fun VisitRecord.protoMergeImpl(plus: Message?): VisitRecord = plus?.let { it as? VisitRecord }
    ?.let {
        it.copy(
            visitTime = visitTime?.plus(it.visitTime) ?: it.visitTime,
            visitor = visitor?.plus(it.visitor) ?: it.visitor,
            unknownFields = unknownFields + it.unknownFields) } ?: this

private fun VisitRecord.Companion.decodeWithImpl(u: MessageDecoder): VisitRecord {
    var id = 0L
    var visitTime: Timestamp? = null
    var visitor: UserBase? = null
    var attentionStatus = 0
    var personalText = ""
    // The casts follow the descriptor types: UInt64 arrives as `Long` and UInt32 as `Int`. Each
    // call assigns, so the value delivered last for a number is kept. Numbers other than 1–5 end
    // up in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> visitTime = fieldValue as Timestamp
            3 -> visitor = fieldValue as UserBase
            4 -> attentionStatus = fieldValue as Int
            5 -> personalText = fieldValue as String
        }
    }
    // The arguments are positional, so they must stay in the constructor's declaration order.
    return VisitRecord(id, visitTime, visitor, attentionStatus, personalText, unknownFields)
}
