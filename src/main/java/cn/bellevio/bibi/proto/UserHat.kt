/*
 * Defines a protobuf message that holds a string-keyed map of Hat messages, built on pbandk's
 * Message interface. Each class exposes a lazily built descriptor that tells pbandk how wire field
 * numbers map to its properties. Decoding goes through private helpers that collect field values
 * and then build an immutable instance. HatMapEntry matches the key-as-field-1, value-as-field-2
 * layout of a protobuf map entry. Merging with plus combines maps and unknown fields rather than
 * replacing them.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.MessageMap

public data class UserHat(
  public val hatMap: Map<String, Hat> = emptyMap<String, Hat>(),
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * Delegates to protoMergeImpl, so a null or non-UserHat argument returns this instance
   * unchanged.
   */
  override operator fun plus(other: Message?): UserHat = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<UserHat>
    get() = UserHat.descriptor

  /**
   * The size is computed once, on first access, and caching it works because every property is a
   * read-only val.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<UserHat> {
    public val defaultInstance: UserHat by lazy { UserHat() }

    override fun decodeWith(u: MessageDecoder): UserHat = UserHat.decodeWithImpl(u)

    public override val descriptor: MessageDescriptor<UserHat> by lazy {
      MessageDescriptor(
        messageClass = UserHat::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "hat_map",
            number = 1,
            type = FieldDescriptor.Type.Map(
              keyType = FieldDescriptor.Type.Primitive.String(),
              valueType = FieldDescriptor.Type.Message(messageCompanion = Hat.Companion)
            ),
            value = UserHat::hatMap,
            jsonName = "hatMap"
          )
        )
      )
    }
  }

  public data class HatMapEntry(
    override val key: String = "",
    override val `value`: Hat? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
  ) : Message, Map.Entry<String, Hat?> {
    override operator fun plus(other: Message?): HatMapEntry = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<HatMapEntry>
      get() = HatMapEntry.descriptor

    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<HatMapEntry> {
      public val defaultInstance: HatMapEntry by lazy { HatMapEntry() }

      override fun decodeWith(u: MessageDecoder): HatMapEntry = decodeWithImpl(this, u)

      public override val descriptor: MessageDescriptor<HatMapEntry> by lazy {
        MessageDescriptor(
          messageClass = HatMapEntry::class,
          messageCompanion = this,
          fields = listOf(
            FieldDescriptor(
              messageDescriptor = this::descriptor,
              name = "key",
              number = 1,
              type = FieldDescriptor.Type.Primitive.String(),
              value = HatMapEntry::key,
              jsonName = "key"
            ),
            FieldDescriptor(
              messageDescriptor = this::descriptor,
              name = "value",
              number = 2,
              type = FieldDescriptor.Type.Message(messageCompanion = Hat.Companion),
              value = HatMapEntry::value,
              jsonName = "value"
            )
          )
        )
      }
    }
  }
}

fun UserHat?.orDefault() = this ?: UserHat.defaultInstance

/**
 * Map plus keeps this side's entries and overwrites same-key entries with the other side's. If
 * both maps contain key "a", the other Hat replaces this one whole rather than being merged into
 * it.
 */
private fun UserHat.protoMergeImpl(plus: Message?): UserHat = (plus as? UserHat)?.copy(
    hatMap = hatMap + plus.hatMap,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserHat.Companion.decodeWithImpl(u: MessageDecoder): UserHat {
    var hatMap: MessageMap.Builder<String, Hat>? = null

    val unknownFields = u.readMessage(UserHat) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 arrives once per map entry, so the builder is created the first time it is
            // seen and each later sequence appends to it.
            1 -> hatMap = (hatMap ?: MessageMap.Builder()).apply {
                entries += (fieldValue as Sequence<MessageMap.Entry<String, Hat>>)
            }
        }
    }

    return UserHat(MessageMap.Builder.fixed(hatMap), unknownFields)
}

fun UserHat.HatMapEntry?.orDefault() = this ?: UserHat.HatMapEntry.defaultInstance

/**
 * Unlike UserHat's map merge, the values here are combined through Hat.plus when this side has
 * one; otherwise the other side's value is taken.
 */
private fun UserHat.HatMapEntry.protoMergeImpl(plus: Message?): UserHat.HatMapEntry = (plus as? UserHat.HatMapEntry)?.copy(
    value = value?.plus(plus.value) ?: plus.value,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun decodeWithImpl(companion: UserHat.HatMapEntry.Companion, u: pbandk.MessageDecoder): UserHat.HatMapEntry {
    var key: String = ""
    var `value`: Hat? = null
    // Fields absent from the input keep the initial values above, and readMessage returns whatever
    // unmatched field numbers it met as unknownFields.
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> key = fieldValue as String
            2 -> `value` = fieldValue as Hat
        }
    }
    return UserHat.HatMapEntry(key, `value`, unknownFields)
}
