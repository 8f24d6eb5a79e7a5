package cn.bellevio.bibi.proto

data class RspUserTaskList(
    val userTask: List<UserTask> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Size is computed once per instance and cached, which holds only because every field is a val
     * set at construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserTaskList> {
        val defaultInstance: RspUserTaskList by lazy { RspUserTaskList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserTaskList = RspUserTaskList.decodeWithImpl(u)

        /**
         * Field 1 ("user_task", JSON "userTask") is the wire contract; renumbering or renaming it
         * breaks existing encoded data.
         */
        override val descriptor: pbandk.MessageDescriptor<RspUserTaskList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserTaskList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_task",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated<UserTask>(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserTask.Companion)),
                        jsonName = "userTask",
                        value = RspUserTaskList::userTask
                    )
                )
            )
        }
    }
}
