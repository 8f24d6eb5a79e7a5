/*
 * Holds a response message carrying one repeated field, number 1, of UserLevelConfig messages,
 * with the pbandk hooks it needs. decodeWith builds an instance from a MessageDecoder, and plus
 * combines two instances field by field. orDefault swaps a null reference for one shared empty
 * instance, and the lazily built descriptor supplies the field name, number, JSON name and getter.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/** 等级  */
data class RspSysUserLevelConfigList(
    val userLevelConfig: List<UserLevelConfig> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Cached after the first read; safe to keep because the message is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspSysUserLevelConfigList> {
        override fun decodeWith(u: MessageDecoder) = RspSysUserLevelConfigList.decodeWithImpl(u)

        /**
         * Created lazily on first use and then shared by every orDefault call on a null receiver.
         */
        val defaultInstance by lazy { RspSysUserLevelConfigList() }

        override val descriptor: MessageDescriptor<RspSysUserLevelConfigList> by lazy {
            MessageDescriptor(
                RspSysUserLevelConfigList::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_level_config",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserLevelConfig.Companion)),
                        jsonName = "userLevelConfig",
                        value = RspSysUserLevelConfigList::userLevelConfig
                    )
                )
            )
        }
    }
}

fun RspSysUserLevelConfigList?.orDefault(): RspSysUserLevelConfigList {
    return this ?: RspSysUserLevelConfigList.defaultInstance
}

/**
 * For two level lists, the result keeps this list's entries first and then the other's. For
 * unknownFields, map addition lets the argument's value replace this one's on equal keys. A null
 * or foreign message type returns this as is.
 */
private fun RspSysUserLevelConfigList.protoMergeImpl(plus: Message?): RspSysUserLevelConfigList {
    return (plus as? RspSysUserLevelConfigList)?.let {
        it.copy(
            userLevelConfig = userLevelConfig + it.userLevelConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspSysUserLevelConfigList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspSysUserLevelConfigList {
    // Created on the first field 1 occurrence and grown on each later one. Other field numbers
    // fall through the when and are not collected here.
    var userLevelConfig: ListWithSize.Builder<UserLevelConfig>? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  userLevelConfig = (userLevelConfig ?: ListWithSize.Builder()).apply { this += fieldVal as Sequence<UserLevelConfig> }
        }
    }
    return RspSysUserLevelConfigList(
        ListWithSize.Builder.fixed(userLevelConfig),
        unknownFields
    )
}
