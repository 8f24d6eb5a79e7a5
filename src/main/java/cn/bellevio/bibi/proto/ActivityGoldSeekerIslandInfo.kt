/*
 * Holds one island's type, wealth and ranked users as an immutable protobuf message built on
 * pbandk, and connects it to pbandk's decoding, merging and descriptor machinery. Decoding goes
 * from the companion's decodeWith into decodeWithImpl, which collects field values from the
 * decoder and then builds the instance in one step. Merging with plus goes through protoMergeImpl.
 * The lazily built descriptor maps wire numbers 1 to 3 to the constructor properties, and the enum
 * field relies on ActivityGoldSeekerIslandType for its lookups.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ActivityGoldSeekerIslandInfo(
    val islandType: cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType = cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.fromValue(0),
    val islandWealth: Int = 0,
    val userRankList: List<cn.bellevio.bibi.proto.UserBase> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ActivityGoldSeekerIslandInfo = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ActivityGoldSeekerIslandInfo> get() = Companion.descriptor
    /**
     * Computed once on first access, which is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ActivityGoldSeekerIslandInfo> {
        /**
         * Delegates to decodeWithImpl below, which does the field-by-field parsing.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): ActivityGoldSeekerIslandInfo = ActivityGoldSeekerIslandInfo.decodeWithImpl(u)

        /**
         * Shared all-default instance with UNKNOWN type, zero wealth and no users; orDefault hands
         * it out in place of null.
         */
        val defaultInstance: ActivityGoldSeekerIslandInfo by lazy { ActivityGoldSeekerIslandInfo() }

        /**
         * Built lazily on first use. Each entry ties a wire number and a JSON name to a property
         * getter, so changing a number or name here changes both the binary and the JSON mapping.
         */
        override val descriptor: pbandk.MessageDescriptor<ActivityGoldSeekerIslandInfo> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<ActivityGoldSeekerIslandInfo, *>>()
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "island_type",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType),
                jsonName = "islandType",
                value = ActivityGoldSeekerIslandInfo::islandType
            )
            // The wire type is uint32, but the value is carried in a Kotlin Int.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "island_wealth",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "islandWealth",
                value = ActivityGoldSeekerIslandInfo::islandWealth
            )
            // Repeated field of nested UserBase messages, decoded through UserBase's companion.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "user_rank_list",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.UserBase.Companion)),
                jsonName = "userRankList",
                value = ActivityGoldSeekerIslandInfo::userRankList
            )
            pbandk.MessageDescriptor(messageClass = ActivityGoldSeekerIslandInfo::class, messageCompanion = ActivityGoldSeekerIslandInfo, fields = fieldsList)
        }
    }
}

/**
 * A null receiver becomes the shared defaultInstance; a non-null receiver is returned as is.
 */
fun ActivityGoldSeekerIslandInfo?.orDefault(): ActivityGoldSeekerIslandInfo = this ?: ActivityGoldSeekerIslandInfo.defaultInstance

/**
 * For example, merging {GOLD, 5, [a]} with {PEARL, 0, [b]} gives {PEARL, 0, [a, b]}. Because copy
 * runs on the argument, its scalars win even when they are zero. Lists are joined with this
 * instance's entries first, and in the unknown-field maps the argument's entries win on equal
 * keys. A null or differently typed argument returns this unchanged.
 */
private fun ActivityGoldSeekerIslandInfo.protoMergeImpl(plus: Message?): ActivityGoldSeekerIslandInfo = (plus as? ActivityGoldSeekerIslandInfo)?.copy(
        userRankList = userRankList + plus.userRankList,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * Starts from the same defaults as the constructor, so fields absent from the input keep them.
 */
private fun ActivityGoldSeekerIslandInfo.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerIslandInfo {
    var islandType: ActivityGoldSeekerIslandType = ActivityGoldSeekerIslandType.fromValue(0)
    var islandWealth = 0
    // Stays null until field 3 is seen, so messages without ranks never create a builder.
    var userRankList: ListWithSize.Builder<UserBase>? = null

    // The lambda runs for each decoded field value, and the map returned by readMessage becomes
    // unknownFields. Numbers other than 1 to 3 are not handled by the when.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated occurrence of field 1 or 2 overwrites the earlier value, so the last one
            // read wins.
            1 -> islandType = _fieldValue as ActivityGoldSeekerIslandType
            2 -> islandWealth = _fieldValue as Int
            // Field 3 may arrive several times. Each chunk of users is appended to the same
            // builder in the order read.
            3 -> (userRankList ?: ListWithSize.Builder()).also { userRankList = it }.addAll(_fieldValue as Sequence<UserBase>)
        }
    }

    // fixed receives null when no field 3 was read.
    return ActivityGoldSeekerIslandInfo(islandType, islandWealth, ListWithSize.Builder.fixed(userRankList), unknownFields)
}
