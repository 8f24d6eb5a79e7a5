package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Its shape matches ReqNewMissionList, so only the type tells the two requests apart.
 */
public data class ReqNewMissionTipsGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqNewMissionTipsGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqNewMissionTipsGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqNewMissionTipsGet> {
        val defaultInstance: ReqNewMissionTipsGet by lazy { ReqNewMissionTipsGet() }
        override fun decodeWith(u: MessageDecoder): ReqNewMissionTipsGet =
            ReqNewMissionTipsGet.decodeWithImpl(u)

        /**
         * An empty field list means decoding keeps every incoming field as unknown.
         */
        override val descriptor: MessageDescriptor<ReqNewMissionTipsGet> by lazy {
            MessageDescriptor(
                messageClass = ReqNewMissionTipsGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}
