package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class UserHat(
  public val hatMap: Map<String, Hat> = emptyMap<String, Hat>(),
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * Follows protobuf merge rules: for hatMap, entries from other replace those with the same key.
   */
  override operator fun plus(other: Message?): UserHat = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<UserHat>
    get() = UserHat.descriptor

  /**
   * Computed once on first use and cached. This holds only because every property is a val and the
   * instance never changes.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<UserHat> {
    public val defaultInstance: UserHat by lazy { UserHat() }

    override fun decodeWith(u: MessageDecoder): UserHat = UserHat.decodeWithImpl(u)

    /**
     * Lazy so the field descriptors can point back to this descriptor through this::descriptor
     * while it is still being built.
     */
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

  /**
   * The wire form of one hat_map entry, with key as field 1 and value as field 2. The value is
   * nullable because an encoded entry may omit it.
   */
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

      override fun decodeWith(u: MessageDecoder): HatMapEntry = HatMapEntry.decodeWithImpl(u)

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
