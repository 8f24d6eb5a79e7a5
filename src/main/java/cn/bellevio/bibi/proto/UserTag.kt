package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserTag(
  val tagMap: Map<String, String> = emptyMap(),
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * One key/value pair as written on the wire for the tag_map field, key as field 1 and value as
   * field 2; an absent key or value decodes as "".
   */
  data class TagMapEntry(
    override val key: String = "",
    override val value: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
  ) : Message, Map.Entry<String, String> {
    override val descriptor get() = TagMapEntry.descriptor
    override fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Cached once per instance; this is only valid because every field is a val, so the encoded
     * size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<TagMapEntry> {
      val defaultInstance: TagMapEntry by lazy { TagMapEntry() }
      override fun decodeWith(u: MessageDecoder): TagMapEntry = TagMapEntry.decodeWithImpl(u)

      /**
       * Lazy because each field descriptor points back to this descriptor through
       * this::descriptor, so building it eagerly during companion initialisation would refer to
       * itself before it exists.
       */
      override val descriptor: MessageDescriptor<TagMapEntry> by lazy {
        MessageDescriptor(
          messageClass = TagMapEntry::class,
          messageCompanion = this,
          fields = listOf(
            FieldDescriptor(
              messageDescriptor = this::descriptor,
              name = "key",
              number = 1,
              type = FieldDescriptor.Type.Primitive.String(),
              jsonName = "key",
              value = TagMapEntry::key
            ),
            FieldDescriptor(
              messageDescriptor = this::descriptor,
              name = "value",
              number = 2,
              type = FieldDescriptor.Type.Primitive.String(),
              jsonName = "value",
              value = TagMapEntry::value
            )
          )
        )
      }
    }
  }

  override fun plus(other: Message?) = protoMergeImpl(other)
  override val descriptor get() = UserTag.descriptor
  override val protoSize by lazy { super.protoSize }

  companion object : Message.Companion<UserTag> {
    val defaultInstance: UserTag by lazy { UserTag() }
    override fun decodeWith(u: MessageDecoder): UserTag = UserTag.decodeWithImpl(u)

    /**
     * Also built lazily, since tag_map's descriptor refers back to this one.
     */
    override val descriptor: MessageDescriptor<UserTag> by lazy {
      MessageDescriptor(
        messageClass = UserTag::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "tag_map",
            number = 1,
            type = FieldDescriptor.Type.Map(
              keyType = FieldDescriptor.Type.Primitive.String(),
              valueType = FieldDescriptor.Type.Primitive.String()
            ),
            jsonName = "tagMap",
            value = UserTag::tagMap
          )
        )
      )
    }
  }
}
