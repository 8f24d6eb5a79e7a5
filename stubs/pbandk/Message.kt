// Stand-in for the pbandk Kotlin protobuf runtime (not served by any registry): the message,
// enum and oneof types that the generated classes in cn.bellevio.bibi.proto implement.
package pbandk

interface Message {
    val unknownFields: Map<Int, UnknownField>

    // Classes that do not override it find their descriptor on their companion object.
    val descriptor: MessageDescriptor<out Message>
        get() = (javaClass.getField("Companion").get(null) as Companion<*>).descriptor

    val protoSize: Int get() = Wire.encode(this).size

    operator fun plus(other: Message?): Message

    interface Companion<T : Message> {
        fun decodeWith(u: MessageDecoder): T
        val descriptor: MessageDescriptor<T>
    }

    interface Enum {
        val value: Int
        val name: String?

        interface Companion<T : Enum> {
            fun fromValue(value: Int): T
            fun fromName(name: String): T
        }
    }

    abstract class OneOf<V>(val value: V) {
        override fun equals(other: Any?) = other != null && other.javaClass == javaClass && (other as OneOf<*>).value == value
        override fun hashCode() = value.hashCode()
        override fun toString() = "${javaClass.simpleName}(value=$value)"
    }
}

fun <T : Message> T.encodeToByteArray(): ByteArray = Wire.encode(this)

fun <T : Message> Message.Companion<T>.decodeFromByteArray(arr: ByteArray): T =
    decodeWith(Wire.decoder(arr))

interface MessageDecoder {
    // Calls fieldFn with each known field's decoded value and returns the fields that the
    // descriptor does not know.
    fun <T : Message> readMessage(messageCompanion: Message.Companion<T>, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField>
}

// One field number that the descriptor does not know, kept as its raw wire bytes (tags included).
data class UnknownField(val fieldNum: Int, val value: ByteArr)
