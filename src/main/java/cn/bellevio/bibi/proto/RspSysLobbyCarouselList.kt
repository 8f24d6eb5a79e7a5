/*
 * Holds a response message whose only field, number 1, is a repeated list of LobbyCarouse
 * messages, and connects it to pbandk. Bytes come in through decodeWith, which gathers field 1
 * into a list builder and keeps the map that readMessage returns as unknownFields. plus merges two
 * instances, and descriptor and protoSize feed pbandk's generic encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/** 轮播图列表  */
data class RspSysLobbyCarouselList(
    val lobbyCarouse: List<LobbyCarouse> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Worked out once on first access and cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspSysLobbyCarouselList> {
        override fun decodeWith(u: MessageDecoder) = RspSysLobbyCarouselList.decodeWithImpl(u)

        val defaultInstance by lazy { RspSysLobbyCarouselList() }

        override val descriptor: MessageDescriptor<RspSysLobbyCarouselList> by lazy {
            MessageDescriptor(
                RspSysLobbyCarouselList::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "lobby_carouse",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(LobbyCarouse.Companion)),
                        jsonName = "lobbyCarouse",
                        value = RspSysLobbyCarouselList::lobbyCarouse
                    )
                )
            )
        }
    }
}

fun RspSysLobbyCarouselList?.orDefault(): RspSysLobbyCarouselList {
    return this ?: RspSysLobbyCarouselList.defaultInstance
}

/**
 * A null or other-typed message leaves this unchanged. Otherwise lists join in order, so [a] plus
 * [b, c] gives [a, b, c]. On a shared unknown field number, the other message's entry wins.
 */
private fun RspSysLobbyCarouselList.protoMergeImpl(plus: Message?): RspSysLobbyCarouselList {
    return (plus as? RspSysLobbyCarouselList)?.let {
        it.copy(
            lobbyCarouse = lobbyCarouse + it.lobbyCarouse,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspSysLobbyCarouselList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspSysLobbyCarouselList {
    // Stays null until field 1 appears. Each occurrence appends its elements, so split field 1
    // data adds up in arrival order.
    var lobbyCarouse: ListWithSize.Builder<LobbyCarouse>? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  lobbyCarouse = (lobbyCarouse ?: ListWithSize.Builder()).apply { this += fieldVal as Sequence<LobbyCarouse> }
        }
    }
    return RspSysLobbyCarouselList(
        ListWithSize.Builder.fixed(lobbyCarouse),
        unknownFields
    )
}
