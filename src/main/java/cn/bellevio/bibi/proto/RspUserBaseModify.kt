/*
 * Defines an immutable protobuf response holding an optional UserBase, an optional UserCount and a
 * Bool success enum, wired into the pbandk runtime. Decoding goes through decodeWithImpl, which
 * collects fields by number into locals and then builds one instance. Merging with plus goes
 * through protoMergeImpl. The lazily built descriptor maps field numbers 1 to 3 to their
 * properties and JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserBaseModify(
  val userBase: cn.bellevio.bibi.proto.UserBase? = null,
  val userCount: cn.bellevio.bibi.proto.UserCount? = null,
  val success: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspUserBaseModify = protoMergeImpl(other)

  /**
   * Computed once on first access; because the data class is immutable, the cached size stays
   * valid.
   */
  override val protoSize: Int by lazy { super.protoSize }

  override val descriptor get() = Companion.descriptor

  companion object : Message.Companion<RspUserBaseModify> {
    override fun decodeWith(u: MessageDecoder): RspUserBaseModify = RspUserBaseModify.decodeWithImpl(u)

    /**
     * Shared all-default instance that orDefault returns for null.
     */
    val defaultInstance: RspUserBaseModify by lazy { RspUserBaseModify() }

    override val descriptor: MessageDescriptor<RspUserBaseModify> by lazy {
      MessageDescriptor(
        messageClass = RspUserBaseModify::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "user_base",
            number = 1,
            type = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase.Companion),
            value = RspUserBaseModify::userBase,
            jsonName = "userBase"
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "user_count",
            number = 2,
            type = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserCount.Companion),
            value = RspUserBaseModify::userCount,
            jsonName = "userCount"
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "success",
            number = 3,
            type = FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool.Companion),
            value = RspUserBaseModify::success,
            jsonName = "success"
          )
        )
      )
    }
  }
}

/**
 * Fields that are absent from the input keep their defaults: null for both messages and
 * Bool.fromValue(0) for success.
 */
private fun RspUserBaseModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserBaseModify {
    var userBase: UserBase? = null
    var userCount: UserCount? = null
    var success: Bool = Bool.fromValue(0)

    // Numbers other than 1 to 3 match no branch here and are kept in the unknown-field map that
    // readMessage returns.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userBase = _fieldValue as UserBase
            2 -> userCount = _fieldValue as UserCount
            3 -> success = _fieldValue as Bool
        }
    }
    return RspUserBaseModify(userBase = userBase, userCount = userCount, success = success, unknownFields = unknownFields)
}

fun RspUserBaseModify?.orDefault(): RspUserBaseModify = this ?: RspUserBaseModify.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserBaseModify.protoMergeImpl(plus: Message?): RspUserBaseModify = (plus as? RspUserBaseModify)?.let {
    // success comes from the other message through copy, while nested messages are merged. For
    // example, a null userBase here and X in plus gives X.
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        userCount = userCount?.plus(plus.userCount) ?: plus.userCount,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
