/*
 * Models a protobuf response that carries two repeated NewMission lists, using the pbandk runtime.
 * Decoding runs from the companion's decodeWith into decodeWithImpl, which collects each list by
 * field number and returns an immutable message. The descriptor maps field numbers 1 and 2 to the
 * two properties for encoding and JSON. Merging with plus joins both lists and the unknown fields,
 * and orDefault replaces a null message with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class RspNewMissionList(
    val dailyMissionList: List<cn.bellevio.bibi.proto.NewMission> = emptyList(),
    val newbieMissionList: List<cn.bellevio.bibi.proto.NewMission> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl; a null argument or a message of another type gives back this
     * instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): RspNewMissionList = protoMergeImpl(other)
    /**
     * Computed once and then cached, which is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspNewMissionList> {
        val defaultInstance: RspNewMissionList by lazy { RspNewMissionList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspNewMissionList = RspNewMissionList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspNewMissionList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspNewMissionList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "daily_mission_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.NewMission)),
                        jsonName = "dailyMissionList",
                        value = RspNewMissionList::dailyMissionList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "newbie_mission_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.NewMission)),
                        jsonName = "newbieMissionList",
                        value = RspNewMissionList::newbieMissionList
                    )
                )
            )
        }
    }
}

fun RspNewMissionList?.orDefault() = this ?: RspNewMissionList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspNewMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionList {
	// Each builder stays null until its field number first appears in the input.
	var dailyMissionList: ListWithSize.Builder<NewMission>? = null
	var newbieMissionList: ListWithSize.Builder<NewMission>? = null
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// A repeated field can arrive in several chunks, and each chunk is appended. For
			// example, three NewMission entries split across two chunks still end up as one list
			// of three, in wire order.
			1 -> dailyMissionList = (dailyMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<NewMission> }
			2 -> newbieMissionList = (newbieMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<NewMission> }
		}
	}
	return RspNewMissionList(ListWithSize.Builder.fixed(dailyMissionList), ListWithSize.Builder.fixed(newbieMissionList), unknownFields)
}

/**
 * Each list keeps this message's entries first, followed by the other's. Where both maps hold the
 * same unknown field number, the other message's value wins.
 */
private fun RspNewMissionList.protoMergeImpl(plus: Message?): RspNewMissionList = (plus as? RspNewMissionList)?.let {
	it.copy(
		dailyMissionList = dailyMissionList + it.dailyMissionList,
		newbieMissionList = newbieMissionList + it.newbieMissionList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this
