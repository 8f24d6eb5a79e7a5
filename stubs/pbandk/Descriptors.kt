// Stand-in for the pbandk Kotlin protobuf runtime (not served by any registry): the message and
// field descriptors that the generated classes build and that Wire.kt reads.
package pbandk

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

class MessageDescriptor<T : Message>(
    val messageClass: KClass<T>,
    val messageCompanion: Message.Companion<T>,
    val fields: Collection<FieldDescriptor<T, *>>
) {
    internal val byNumber by lazy { fields.associateBy { it.number } }
    internal val inOrder by lazy { fields.sortedBy { it.number } }
}

class FieldDescriptor<M : Message, T>(
    messageDescriptor: () -> MessageDescriptor<out Message>,
    val name: String,
    val number: Int,
    val type: Type,
    val value: KProperty1<M, T>,
    val oneofMember: Boolean = false,
    val jsonName: String? = null
) {
    val messageDescriptor by lazy(messageDescriptor)

    sealed class Type {
        sealed class Primitive<K : Any>(val defaultValue: K) : Type() {
            class Double(val hasPresence: Boolean = false) : Primitive<kotlin.Double>(0.0)
            class Float(val hasPresence: Boolean = false) : Primitive<kotlin.Float>(0.0f)
            class Int64(val hasPresence: Boolean = false) : Primitive<Long>(0L)
            class UInt64(val hasPresence: Boolean = false) : Primitive<Long>(0L)
            class Int32(val hasPresence: Boolean = false) : Primitive<Int>(0)
            class Fixed64(val hasPresence: Boolean = false) : Primitive<Long>(0L)
            class Fixed32(val hasPresence: Boolean = false) : Primitive<Int>(0)
            class Bool(val hasPresence: Boolean = false) : Primitive<Boolean>(false)
            class String(val hasPresence: Boolean = false) : Primitive<kotlin.String>("")
            class Bytes(val hasPresence: Boolean = false) : Primitive<ByteArr>(ByteArr.empty)
            class UInt32(val hasPresence: Boolean = false) : Primitive<Int>(0)
            class SFixed32(val hasPresence: Boolean = false) : Primitive<Int>(0)
            class SFixed64(val hasPresence: Boolean = false) : Primitive<Long>(0L)
            class SInt32(val hasPresence: Boolean = false) : Primitive<Int>(0)
            class SInt64(val hasPresence: Boolean = false) : Primitive<Long>(0L)
        }

        class Message<T : pbandk.Message>(val messageCompanion: pbandk.Message.Companion<T>) : Type()
        class Enum<T : pbandk.Message.Enum>(val enumCompanion: pbandk.Message.Enum.Companion<T>, val hasPresence: Boolean = false) : Type()
        class Repeated(val valueType: Type, val packed: Boolean = false) : Type()
        class Map(val keyType: Type, val valueType: Type) : Type()
    }
}
