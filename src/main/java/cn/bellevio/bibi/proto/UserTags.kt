/*
 * Defines the protobuf message that bundles a user's numeric id, a display id and seven optional
 * tag groups, each a nested UserTag message, on top of the pbandk runtime. Decoding goes through
 * the companion's decodeWith, which hands field callbacks to decodeWithImpl and builds one
 * immutable instance at the end. The lazily built descriptor tells pbandk each field's number,
 * wire type, JSON name and getter, and is used for encoding and size calculation. Merging with
 * plus goes to protoMergeImpl, which combines nested tag groups and unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.MessageMap

/**
 * Defaults match proto3 defaults, so an absent field decodes to the same value as a
 * default-constructed instance. unknownFields holds field numbers outside 1 to 9, keyed by number.
 */
data class UserTags(
    val uid: Int = 0,
    val characterTags: UserTag? = null,
    val hobbyTags: UserTag? = null,
    val cartoonTags: UserTag? = null,
    val gameTags: UserTag? = null,
    val sportsTags: UserTag? = null,
    val musicTags: UserTag? = null,
    val footmarkTags: UserTag? = null,
    val displayUid: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached per instance on first access; this holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserTags> {
        override fun decodeWith(u: MessageDecoder) = UserTags.decodeWithImpl(u)

        /**
         * Instance with every field at its default, created once and shared by orDefault.
         */
        val defaultInstance by lazy { UserTags() }

        /**
         * Each FieldDescriptor gets the property reference this::descriptor rather than its value,
         * so building the list does not read descriptor while it is still being initialized. Field
         * numbers here must stay in step with the when branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<UserTags> by lazy {
            MessageDescriptor(
                messageClass = UserTags::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = UserTags::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "character_tags",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "characterTags",
                        value = UserTags::characterTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "hobby_tags",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "hobbyTags",
                        value = UserTags::hobbyTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "cartoon_tags",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "cartoonTags",
                        value = UserTags::cartoonTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_tags",
                        number = 5,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "gameTags",
                        value = UserTags::gameTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sports_tags",
                        number = 6,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "sportsTags",
                        value = UserTags::sportsTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "music_tags",
                        number = 7,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "musicTags",
                        value = UserTags::musicTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "footmark_tags",
                        number = 8,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserTag),
                        jsonName = "footmarkTags",
                        value = UserTags::footmarkTags
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "display_uid",
                        number = 9,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "displayUid",
                        value = UserTags::displayUid
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a possibly null message without null checks, falling back to the
 * shared default.
 */
val UserTags?.orDefault: UserTags
    get() = this ?: UserTags.defaultInstance

/**
 * Starts from a copy of the right-hand message, so uid and displayUid always come from it. For
 * example, this.uid = 5 and plus.uid = 0 yields 0. A tag group set on the left is combined through
 * its own plus with the right side's value. A tag group that is null on the left takes the right
 * side's value as is. In the unknown field map, right-hand entries replace left-hand ones with the
 * same number. A null or non-UserTags argument returns this unchanged.
 */
private fun UserTags.protoMergeImpl(plus: Message?): UserTags = (plus as? UserTags)?.copy(
    characterTags = characterTags?.plus(plus.characterTags) ?: plus.characterTags,
    hobbyTags = hobbyTags?.plus(plus.hobbyTags) ?: plus.hobbyTags,
    cartoonTags = cartoonTags?.plus(plus.cartoonTags) ?: plus.cartoonTags,
    gameTags = gameTags?.plus(plus.gameTags) ?: plus.gameTags,
    sportsTags = sportsTags?.plus(plus.sportsTags) ?: plus.sportsTags,
    musicTags = musicTags?.plus(plus.musicTags) ?: plus.musicTags,
    footmarkTags = footmarkTags?.plus(plus.footmarkTags) ?: plus.footmarkTags,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

/**
 * Locals start at the same defaults as the constructor, so fields missing from the input keep
 * those values.
 */
private fun UserTags.Companion.decodeWithImpl(u: MessageDecoder): UserTags {
    var uid = 0
    var characterTags: UserTag? = null
    var hobbyTags: UserTag? = null
    var cartoonTags: UserTag? = null
    var gameTags: UserTag? = null
    var sportsTags: UserTag? = null
    var musicTags: UserTag? = null
    var footmarkTags: UserTag? = null
    var displayUid = ""

    // readMessage calls the lambda once per field it reads and returns the fields it could not
    // match. A field number that appears twice overwrites the earlier value, and for tag groups
    // this means replacement, not merging. Numbers outside 1 to 9 match no branch and are ignored
    // here.
    val unknownFields = u.readMessage(UserTags) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> characterTags = fieldValue as UserTag
            3 -> hobbyTags = fieldValue as UserTag
            4 -> cartoonTags = fieldValue as UserTag
            5 -> gameTags = fieldValue as UserTag
            6 -> sportsTags = fieldValue as UserTag
            7 -> musicTags = fieldValue as UserTag
            8 -> footmarkTags = fieldValue as UserTag
            9 -> displayUid = fieldValue as String
        }
    }

    // Arguments are positional and must follow the constructor's parameter order.
    return UserTags(uid, characterTags, hobbyTags, cartoonTags, gameTags, sportsTags, musicTags, footmarkTags, displayUid, unknownFields)
}
