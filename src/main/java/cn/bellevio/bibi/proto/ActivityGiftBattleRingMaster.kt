/*
 * Defines a protobuf message with a gift image URL string (field 1), an optional nested UserBase
 * (field 2) and the unknown fields kept from the input. The companion's lazily built descriptor
 * maps each field number to its property. Decoding goes through decodeWithImpl, which collects
 * values by field number and then builds one instance. Merging through plus is done by
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ActivityGiftBattleRingMaster(
	val giftImageUrl: String = "",
	val master: cn.bellevio.bibi.proto.UserBase? = null,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message 
 {

	override fun plus(other: Message?) = protoMergeImpl(other)
	// The encoded size is computed on first access and then cached, which relies on every property
	// being a val.
	override val protoSize by lazy { super.protoSize }

	
	companion object : Message.Companion<ActivityGiftBattleRingMaster> {
		
	override val descriptor: MessageDescriptor<ActivityGiftBattleRingMaster> by lazy {
		MessageDescriptor(
			ActivityGiftBattleRingMaster::class,
			ActivityGiftBattleRingMaster.Companion,
			listOf(
				FieldDescriptor(
					messageDescriptor = this@Companion::descriptor,
					name = "gift_image_url",
					number = 1,
					type = FieldDescriptor.Type.Primitive.String(),
					jsonName = "giftImageUrl",
					value = ActivityGiftBattleRingMaster::giftImageUrl
				),
				FieldDescriptor(
					messageDescriptor = this@Companion::descriptor,
					name = "master",
					number = 2,
					type = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase.Companion),
					jsonName = "master",
					value = ActivityGiftBattleRingMaster::master
				)
			)
		)
	}

		override fun decodeWith(u: MessageDecoder): ActivityGiftBattleRingMaster = this.decodeWithImpl(u)
	val defaultInstance: ActivityGiftBattleRingMaster by lazy { ActivityGiftBattleRingMaster() }

	}
}

/**
 * A null receiver maps to one shared, lazily created default instance.
 */
fun ActivityGiftBattleRingMaster?.orDefault(): ActivityGiftBattleRingMaster = this ?: ActivityGiftBattleRingMaster.defaultInstance

/**
 * A null or non-matching argument returns this unchanged. Otherwise the copy starts from the other
 * message, so its giftImageUrl wins, and the unknown-field maps are joined with the other's
 * entries replacing same-numbered ones.
 */
private fun ActivityGiftBattleRingMaster.protoMergeImpl(plus: pbandk.Message?): ActivityGiftBattleRingMaster = (plus as? ActivityGiftBattleRingMaster)?.let {
    it.copy(
        master = master?.plus(plus.master) ?: plus.master,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityGiftBattleRingMaster.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ActivityGiftBattleRingMaster {
    // These defaults stay for absent fields, so empty input decodes to an empty URL and a null
    // master.
    var giftImageUrl = ""
    var master: UserBase? = null

    // If a field number repeats, the later value overwrites the earlier one. Field numbers other
    // than 1 and 2 are not assigned here.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> giftImageUrl = fieldVal as String
            2 -> master = fieldVal as UserBase
        }
    }
    return ActivityGiftBattleRingMaster(giftImageUrl, master, unknownFields)
}
