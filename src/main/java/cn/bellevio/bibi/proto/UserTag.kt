/*
 * A pbandk protobuf message holding a string-to-string tag map as field 1, with a nested entry
 * type for each key/value pair. The companion descriptors give pbandk the field numbers, types and
 * JSON names. decodeWith passes the decoder to the private decodeWithImpl functions, which collect
 * fields into locals and then build an instance. plus merges two messages through protoMergeImpl,
 * and orDefault replaces null with a lazily built empty instance.
 */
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
   * One map pair as it appears on the wire: key is field 1 and value is field 2.
   */
  data class TagMapEntry(
    override val key: String = "",
    override val value: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
  ) : Message, Map.Entry<String, String> {
    override val descriptor get() = TagMapEntry.descriptor
    override fun plus(other: Message?) = protoMergeImpl(this, other)
    /**
     * The size is computed on first access and cached, which relies on every field being a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<TagMapEntry> {
      val defaultInstance: TagMapEntry by lazy { TagMapEntry() }
      override fun decodeWith(u: MessageDecoder): TagMapEntry = decodeWithImpl(this, u)

      /**
       * Each field descriptor refers back through the property reference this::descriptor, so it
       * can point at this descriptor while it is still being built.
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

  override fun plus(other: Message?) = protoMergeImpl(this, other)
  override val descriptor get() = UserTag.descriptor
  override val protoSize by lazy { super.protoSize }

  companion object : Message.Companion<UserTag> {
    val defaultInstance: UserTag by lazy { UserTag() }
    override fun decodeWith(u: MessageDecoder): UserTag = decodeWithImpl(this, u)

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

fun UserTag?.orDefault() = this ?: UserTag.defaultInstance

/**
 * Returns value unchanged when other is null or not a UserTag. Map plus lets the right side win on
 * shared keys: {a=1,b=2} merged with {b=3} gives {a=1,b=3}. Unknown fields merge the same way,
 * keyed by field number.
 */
private fun protoMergeImpl(value: UserTag, plus: pbandk.Message?): UserTag = (plus as? UserTag)?.let {
    it.copy(
        tagMap = value.tagMap + plus.tagMap,
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserTag.Companion, u: pbandk.MessageDecoder): UserTag {
    var tagMap: pbandk.MessageMap.Builder<String, String>? = null
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // Field 1 arrives once per map entry, so the builder is created on first sight and
            // later entries are appended to it.
            1 -> tagMap = (tagMap ?: pbandk.MessageMap.Builder()).apply { entries += fieldValue as kotlin.sequences.Sequence<pbandk.MessageMap.Entry<String, String>> }
        }
    }
    return UserTag(pbandk.MessageMap.Builder.fixed(tagMap), unknownFields)
}

fun UserTag.TagMapEntry?.orDefault() = this ?: UserTag.TagMapEntry.defaultInstance

/**
 * Because the copy starts from other, its key and value replace this entry's; only the unknown
 * fields are combined.
 */
private fun protoMergeImpl(value: UserTag.TagMapEntry, plus: pbandk.Message?): UserTag.TagMapEntry = (plus as? UserTag.TagMapEntry)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserTag.TagMapEntry.Companion, u: pbandk.MessageDecoder): UserTag.TagMapEntry {
    // Missing fields keep the empty-string defaults, and a repeated field overwrites the earlier
    // value, so the last one wins.
    var key: String = ""
    var `value`: String = ""
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> key = fieldValue as String
            2 -> `value` = fieldValue as String
        }
    }
    return UserTag.TagMapEntry(key, `value`, unknownFields)
}
