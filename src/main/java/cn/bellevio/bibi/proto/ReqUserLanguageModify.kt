/*
 * Defines a protobuf message holding a single user_language string (field 1, JSON name
 * userLanguage) for the pbandk runtime. The lazily built companion descriptor drives generic
 * encoding, JSON mapping and size calculation. decodeWith reads a decoder into a new instance,
 * plus merges by taking the right-hand value while uniting unknown fields, and orDefault turns
 * null into a shared empty instance.
 */
package cn.bellevio.bibi.proto

public data class ReqUserLanguageModify(
    public val userLanguage: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqUserLanguageModify = protoMergeImpl(other)
    /**
     * Cached after first access, since the message is immutable and its encoded size cannot
     * change.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<ReqUserLanguageModify> get() = ReqUserLanguageModify.descriptor

    companion object : pbandk.Message.Companion<ReqUserLanguageModify> {
        val defaultInstance: ReqUserLanguageModify by lazy { ReqUserLanguageModify() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserLanguageModify = ReqUserLanguageModify.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserLanguageModify> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserLanguageModify::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_language",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "userLanguage",
                        value = ReqUserLanguageModify::userLanguage
                    )
                )
            )
        }
    }
}

public fun ReqUserLanguageModify?.orDefault(): ReqUserLanguageModify = this ?: ReqUserLanguageModify.defaultInstance

/**
 * A null or differently typed argument yields this. Otherwise userLanguage always comes from the
 * argument, even its empty default, and unknown fields are joined with the argument's entries
 * winning: "en" + "" gives "".
 */
private fun ReqUserLanguageModify.protoMergeImpl(plus: pbandk.Message?): ReqUserLanguageModify = (plus as? ReqUserLanguageModify)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserLanguageModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserLanguageModify {
	// The empty string is the proto3 default and is kept when field 1 never appears in the input.
	var userLanguage: String = ""
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// A later occurrence of field 1 replaces an earlier one, so the last value read is the
			// one stored.
			1 -> userLanguage = fieldValue as String
			
		}
	}
	
	return ReqUserLanguageModify(userLanguage, unknownFields)
}
