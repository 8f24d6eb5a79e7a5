/*
 * Defines an immutable protobuf message for a chat user's profile and connects it to the pbandk
 * runtime. Decoding goes through the companion's decodeWith. It fills local variables from each
 * field read, then builds the instance at the end. Size and JSON handling work from the field list
 * in the lazily built descriptor. Field numbers, types and property order must agree between the
 * descriptor, the constructor and the decoder's when branches.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults match proto3 zero values, so an absent field and a field sent with its default value
 * decode to equal instances. uid, level and nobleLevel are uint32 values held in a signed Int, so
 * a wire value above 2147483647, such as 4294967295, reads as -1.
 */
public data class ChatUserInfo(
  val uid: Int = 0,
  val nick: String = "",
  val sex: Sex = Sex.fromValue(0),
  val level: Int = 0,
  val vipLevel: Int = 0,
  val nobleLevel: Int = 0,
  val levelImageUrl: String = "",
  val vipLevelImageUrl: String = "",
  val nobleLevelImageUrl: String = "",
  val roomRoleType: RoomRole = RoomRole.fromValue(0),
  val avatarUrl: String = "",
  val avatarFrameUrl: String = "",
  val isAvatarFrameAnimation: Bool = Bool.fromValue(0),
  val bubbleImageUrl: String = "",
  val displayUid: String = "",
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): ChatUserInfo = protoMergeImpl(this, other)

  override val descriptor: MessageDescriptor<ChatUserInfo> get() = Companion.descriptor

  /**
   * Computed on first access from the descriptor-driven size in Message. Caching relies on every
   * property being a val, so the size cannot go stale.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<ChatUserInfo> {
    /**
     * Built once and shared; orDefault hands out this same instance for null.
     */
    public val defaultInstance: ChatUserInfo by lazy { ChatUserInfo() }

    /**
     * pbandk calls this entry point for top-level and nested decoding alike, and it forwards to
     * decodeWithImpl below.
     */
    override fun decodeWith(u: MessageDecoder): ChatUserInfo = ChatUserInfo.decodeWithImpl(u)

    /**
     * Lazy because each FieldDescriptor points back through this::descriptor. name is the proto
     * field name, and jsonName is the camelCase key used for JSON. vip_level alone is signed
     * int32, so a negative value keeps its sign there.
     */
    override val descriptor: MessageDescriptor<ChatUserInfo> by lazy {
      MessageDescriptor(
        messageClass = ChatUserInfo::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "uid",
            number = 1,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "uid",
            value = ChatUserInfo::uid
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "nick",
            number = 2,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "nick",
            value = ChatUserInfo::nick
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "sex",
            number = 3,
            type = FieldDescriptor.Type.Enum(enumCompanion = Sex.Companion),
            jsonName = "sex",
            value = ChatUserInfo::sex
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "level",
            number = 4,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "level",
            value = ChatUserInfo::level
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "vip_level",
            number = 5,
            type = FieldDescriptor.Type.Primitive.Int32(),
            jsonName = "vipLevel",
            value = ChatUserInfo::vipLevel
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "noble_level",
            number = 6,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "nobleLevel",
            value = ChatUserInfo::nobleLevel
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "level_image_url",
            number = 7,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "levelImageUrl",
            value = ChatUserInfo::levelImageUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "vip_level_image_url",
            number = 8,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "vipLevelImageUrl",
            value = ChatUserInfo::vipLevelImageUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "noble_level_image_url",
            number = 9,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "nobleLevelImageUrl",
            value = ChatUserInfo::nobleLevelImageUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "room_role_type",
            number = 10,
            type = FieldDescriptor.Type.Enum(enumCompanion = RoomRole.Companion),
            jsonName = "roomRoleType",
            value = ChatUserInfo::roomRoleType
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "avatar_url",
            number = 11,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "avatarUrl",
            value = ChatUserInfo::avatarUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "avatar_frame_url",
            number = 12,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "avatarFrameUrl",
            value = ChatUserInfo::avatarFrameUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "is_avatar_frame_animation",
            number = 13,
            type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
            jsonName = "isAvatarFrameAnimation",
            value = ChatUserInfo::isAvatarFrameAnimation
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "bubble_image_url",
            number = 14,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "bubbleImageUrl",
            value = ChatUserInfo::bubbleImageUrl
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "display_uid",
            number = 15,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "displayUid",
            value = ChatUserInfo::displayUid
          )
        )
      )
    }
  }
}

/**
 * Lets callers treat a missing nested message as all-default without a null check; every null maps
 * to the one shared instance.
 */
fun ChatUserInfo?.orDefault() = this ?: ChatUserInfo.defaultInstance

/**
 * When plus is a ChatUserInfo, the result takes every field from plus, including fields left at
 * defaults. The two unknownFields maps are joined, and plus's entry wins on a shared field number.
 * Null or any other message type returns value unchanged.
 */
private fun protoMergeImpl(value: ChatUserInfo, plus: pbandk.Message?): ChatUserInfo = (plus as? ChatUserInfo)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

/**
 * Every field starts at the same default the constructor uses, so a field missing from the input
 * keeps that value. If a number repeats on the wire, the later assignment overwrites the earlier
 * one, so the last occurrence wins.
 */
private fun ChatUserInfo.Companion.decodeWithImpl(u: MessageDecoder): ChatUserInfo {
    var uid = 0
    var nick = ""
    var sex = Sex.fromValue(0)
    var level = 0
    var vipLevel = 0
    var nobleLevel = 0
    var levelImageUrl = ""
    var vipLevelImageUrl = ""
    var nobleLevelImageUrl = ""
    // RoomRole roomRoleType = 10;
    var roomRoleType: RoomRole = RoomRole.fromValue(0)
    var avatarUrl = ""
    var avatarFrameUrl = ""
    // Bool isAvatarFrameAnimation = 13;
    var isAvatarFrameAnimation: Bool = Bool.fromValue(0)
    var bubbleImageUrl = ""
    var displayUid = ""

    // The lambda receives values already converted to the Kotlin type of the matching
    // FieldDescriptor, which is why each cast lines up with the descriptor's type. The when has no
    // else branch, and the returned map becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> nick = fieldValue as String
            3 -> sex = fieldValue as Sex
            4 -> level = fieldValue as Int
            5 -> vipLevel = fieldValue as Int
            6 -> nobleLevel = fieldValue as Int
            7 -> levelImageUrl = fieldValue as String
            8 -> vipLevelImageUrl = fieldValue as String
            9 -> nobleLevelImageUrl = fieldValue as String
            10 -> roomRoleType = fieldValue as RoomRole
            11 -> avatarUrl = fieldValue as String
            12 -> avatarFrameUrl = fieldValue as String
            13 -> isAvatarFrameAnimation = fieldValue as Bool
            14 -> bubbleImageUrl = fieldValue as String
            15 -> displayUid = fieldValue as String
        }
    }
    // Positional arguments must follow the constructor's declared order. Swapping two with the
    // same type, such as the image URL strings, would still compile but would put values in the
    // wrong fields.
    return ChatUserInfo(
        uid, nick, sex, level, vipLevel, nobleLevel, levelImageUrl, vipLevelImageUrl,
        nobleLevelImageUrl, roomRoleType, avatarUrl, avatarFrameUrl, isAvatarFrameAnimation,
        bubbleImageUrl, displayUid,
        unknownFields = unknownFields
    )
}
