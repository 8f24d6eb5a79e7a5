package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Any rank left null is absent on the wire; countdown is uint32 held in a signed Int, so
 * 4294967295 reads as -1.
 */
data class RspGameWheelRankList(
    val userTodayRmRank: GameWheelRank? = null,
    val userTodayVmRank: GameWheelRank? = null,
    val userYesterdayRmRank: GameWheelRank? = null,
    val userYesterdayVmRank: GameWheelRank? = null,
    val countdown: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Returns a new instance from protoMergeImpl; the receiver is never changed.
     */
    override operator fun plus(other: Message?): RspGameWheelRankList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGameWheelRankList> get() = Companion.descriptor
    /**
     * Cached per instance; this is sound only because every property is a val, and copy() yields a
     * fresh instance that recomputes.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<RspGameWheelRankList> {
        val defaultInstance: RspGameWheelRankList by lazy { RspGameWheelRankList() }
        
        override fun decodeWith(u: MessageDecoder): RspGameWheelRankList = decodeWithImpl(u)
        
        /**
         * Field numbers 1 to 5 identify fields on the wire; renaming properties is harmless,
         * renumbering breaks decoding.
         */
        override val descriptor: MessageDescriptor<RspGameWheelRankList> by lazy {
            // Each field points back through the Companion::descriptor reference, not the value,
            // so building this lazy descriptor never recurses into itself.
            MessageDescriptor(
                RspGameWheelRankList::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_today_rm_rank",
                        number = 1,
                        type = FieldDescriptor.Type.Message(valueMessageCompanion = GameWheelRank.Companion),
                        jsonName = "userTodayRmRank",
                        value = RspGameWheelRankList::userTodayRmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_today_vm_rank",
                        number = 2,
                        type = FieldDescriptor.Type.Message(valueMessageCompanion = GameWheelRank.Companion),
                        jsonName = "userTodayVmRank",
                        value = RspGameWheelRankList::userTodayVmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_yesterday_rm_rank",
                        number = 3,
                        type = FieldDescriptor.Type.Message(valueMessageCompanion = GameWheelRank.Companion),
                        jsonName = "userYesterdayRmRank",
                        value = RspGameWheelRankList::userYesterdayRmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_yesterday_vm_rank",
                        number = 4,
                        type = FieldDescriptor.Type.Message(valueMessageCompanion = GameWheelRank.Companion),
                        jsonName = "userYesterdayVmRank",
                        value = RspGameWheelRankList::userYesterdayVmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "countdown",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "countdown",
                        value = RspGameWheelRankList::countdown
                    )
                )
            )
        }
    }
}
