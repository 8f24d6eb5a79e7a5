package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/** 轮播图列表  */
data class RspSysLobbyCarouselList(
    val lobbyCarouse: List<LobbyCarouse> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first read and cached, so repeated size queries skip walking the list.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspSysLobbyCarouselList> {
        override fun decodeWith(u: MessageDecoder) = RspSysLobbyCarouselList.decodeWithImpl(u)

        val defaultInstance by lazy { RspSysLobbyCarouselList() }

        /**
         * The field refers back through this::descriptor rather than the value, so building this
         * lazy descriptor does not recurse into itself; number 1 must not change or previously
         * encoded data stops decoding.
         */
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
