package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The three level and XP fields are uint32 on the wire but held as Kotlin Int, so values above
 * Int.MAX_VALUE read as negative; 4294967295 arrives as -1.
 */
data class MQTTGlobalLevelUp(
    val userBase: UserBase? = null,
    val oldLevel: Int = 0,
    val newLevel: Int = 0,
    val nextXp: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached per instance; this is sound because every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * Unknown fields count too, so messages with equal known fields still differ if their unknown
     * fields differ.
     */
    override fun equals(other: Any?) = other is MQTTGlobalLevelUp &&
            userBase == other.userBase &&
            oldLevel == other.oldLevel &&
            newLevel == other.newLevel &&
            nextXp == other.nextXp &&
            unknownFields == other.unknownFields

    /**
     * A null userBase hashes to 0. The fields are folded in the same order equals compares them.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * userBase.hashCode() + oldLevel.hashCode()) + newLevel.hashCode()) + nextXp.hashCode()) + unknownFields.hashCode()

    override fun toString() = "MQTTGlobalLevelUp(userBase=$userBase, oldLevel=$oldLevel, newLevel=$newLevel, nextXp=$nextXp, unknownFields=$unknownFields)"

    companion object : Message.Companion<MQTTGlobalLevelUp> {
        val defaultInstance by lazy { MQTTGlobalLevelUp() }

        override fun decodeWith(u: MessageDecoder) = MQTTGlobalLevelUp.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGlobalLevelUp> by lazy {
            // Tags 1–4 define the wire format; renumbering breaks reading already-encoded data.
            MessageDescriptor(
                MQTTGlobalLevelUp::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "user_base",
                        1,
                        FieldDescriptor.Type.Message(UserBase.Companion),
                        MQTTGlobalLevelUp::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "old_level",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::oldLevel,
                        jsonName = "oldLevel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "new_level",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::newLevel,
                        jsonName = "newLevel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "next_xp",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::nextXp,
                        jsonName = "nextXp"
                    )
                )
            )
        }
    }
}
