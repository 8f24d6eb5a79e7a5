// Stand-in for the pbandk Kotlin protobuf runtime (not served by any registry): protobuf binary
// encoding and decoding driven by the descriptors, on protobuf-java's coded streams.
package pbandk

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream
import kotlin.reflect.KProperty1
import pbandk.FieldDescriptor.Type
import pbandk.FieldDescriptor.Type.Primitive as P

internal object Wire {
    fun decoder(arr: ByteArray): MessageDecoder = Decoder(CodedInputStream.newInstance(arr))

    private fun bytes(write: (CodedOutputStream) -> Unit): ByteArray {
        val bos = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bos)
        write(out)
        out.flush()
        return bos.toByteArray()
    }

    // Proto3: fields at their zero value, null messages and empty lists and maps are not written;
    // a oneof member is written whenever it is set. Unknown fields are written back last.
    @Suppress("UNCHECKED_CAST")
    fun encode(m: Message): ByteArray = bytes { out ->
        for (f in m.descriptor.inOrder) {
            val v = (f.value as KProperty1<Any, Any?>).get(m) ?: continue
            val t = f.type
            when {
                t is Type.Repeated -> writeList(out, f.number, t, v as List<Any?>)
                t is Type.Map -> (v as Map<Any?, Any?>).forEach { (k, e) ->
                    out.writeByteArray(f.number, bytes { writeValue(it, 1, t.keyType, k); writeValue(it, 2, t.valueType, e) })
                }
                // hasPresence is never read here, so a field with explicit presence that is set to
                // its zero value is left out. pbandk writes such a field, following protobuf's
                // rules for explicit presence.
                f.oneofMember || !isDefault(t, v) -> writeValue(out, f.number, t, v)
            }
        }
        m.unknownFields.values.forEach { out.writeRawBytes(it.value.array) }
    }

    private fun isDefault(t: Type, v: Any): Boolean = when (t) {
        is P<*> -> if (v is ByteArr) v.array.isEmpty() else v == t.defaultValue
        is Type.Enum<*> -> (v as Message.Enum).value == 0
        else -> false
    }

    private fun writeList(out: CodedOutputStream, n: Int, t: Type.Repeated, list: List<Any?>) {
        if (list.isEmpty()) return
        if (t.packed && packable(t.valueType)) out.writeByteArray(n, bytes { o -> list.forEach { writeNoTag(o, t.valueType, it!!) } })
        else list.forEach { writeValue(out, n, t.valueType, it) }
    }

    private fun packable(t: Type) = t is Type.Enum<*> || (t is P<*> && t !is P.String && t !is P.Bytes)

    private fun writeValue(out: CodedOutputStream, n: Int, t: Type, v: Any?) {
        if (v == null) return
        if (t is Type.Message<*>) return out.writeByteArray(n, encode(v as Message))
        out.writeTag(n, wireType(t))
        writeNoTag(out, t, v)
    }

    private fun writeNoTag(out: CodedOutputStream, t: Type, v: Any) = when (t) {
        is P.Double -> out.writeDoubleNoTag(v as Double)
        is P.Float -> out.writeFloatNoTag(v as Float)
        is P.Int64 -> out.writeInt64NoTag(v as Long)
        is P.UInt64 -> out.writeUInt64NoTag(v as Long)
        is P.Int32 -> out.writeInt32NoTag(v as Int)
        is P.Fixed64 -> out.writeFixed64NoTag(v as Long)
        is P.Fixed32 -> out.writeFixed32NoTag(v as Int)
        is P.Bool -> out.writeBoolNoTag(v as Boolean)
        is P.String -> out.writeStringNoTag(v as String)
        is P.Bytes -> out.writeByteArrayNoTag((v as ByteArr).array)
        is P.UInt32 -> out.writeUInt32NoTag(v as Int)
        is P.SFixed32 -> out.writeSFixed32NoTag(v as Int)
        is P.SFixed64 -> out.writeSFixed64NoTag(v as Long)
        is P.SInt32 -> out.writeSInt32NoTag(v as Int)
        is P.SInt64 -> out.writeSInt64NoTag(v as Long)
        is Type.Enum<*> -> out.writeEnumNoTag((v as Message.Enum).value)
        else -> out.writeByteArrayNoTag(encode(v as Message))
    }

    private fun wireType(t: Type) = when (t) {
        is P.Double, is P.Fixed64, is P.SFixed64 -> WireFormat.WIRETYPE_FIXED64
        is P.Float, is P.Fixed32, is P.SFixed32 -> WireFormat.WIRETYPE_FIXED32
        is P.String, is P.Bytes, is Type.Message<*>, is Type.Repeated, is Type.Map -> WireFormat.WIRETYPE_LENGTH_DELIMITED
        else -> WireFormat.WIRETYPE_VARINT
    }

    private class Decoder(val input: CodedInputStream) : MessageDecoder {
        override fun <T : Message> readMessage(messageCompanion: Message.Companion<T>, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField> {
            val fields = messageCompanion.descriptor.byNumber
            val unknown = LinkedHashMap<Int, UnknownField>()
            while (true) {
                val tag = input.readTag()
                if (tag == 0) return unknown
                val n = WireFormat.getTagFieldNumber(tag)
                val f = fields[n]
                if (f == null) {
                    val raw = bytes { input.skipField(tag, it) }
                    unknown[n] = UnknownField(n, ByteArr((unknown[n]?.value?.array ?: ByteArray(0)) + raw))
                } else {
                    fieldFn(n, read(f.type, WireFormat.getTagWireType(tag), n))
                }
            }
        }

        // A repeated field gives a Sequence per occurrence (packed or not), a map field a
        // Sequence of one MessageMap.Entry.
        fun read(t: Type, wt: Int, n: Int): Any = when {
            t is Type.Repeated && wt == WireFormat.WIRETYPE_LENGTH_DELIMITED && packable(t.valueType) -> {
                val limit = input.pushLimit(input.readRawVarint32())
                val values = ArrayList<Any>()
                while (!input.isAtEnd) values += readOne(t.valueType)
                input.popLimit(limit)
                values.asSequence()
            }
            t is Type.Repeated -> sequenceOf(read(t.valueType, wt, n))
            t is Type.Map -> {
                check(wt, t, n)
                val limit = input.pushLimit(input.readRawVarint32())
                var key: Any? = null
                var value: Any? = null
                while (true) {
                    val tag = input.readTag()
                    if (tag == 0) break
                    when (WireFormat.getTagFieldNumber(tag)) {
                        1 -> key = read(t.keyType, WireFormat.getTagWireType(tag), 1)
                        2 -> value = read(t.valueType, WireFormat.getTagWireType(tag), 2)
                        else -> input.skipField(tag)
                    }
                }
                input.popLimit(limit)
                sequenceOf(MessageMap.Entry(key ?: default(t.keyType), value ?: default(t.valueType)))
            }
            else -> { check(wt, t, n); readOne(t) }
        }

        private fun check(wt: Int, t: Type, n: Int) {
            if (wt != wireType(t)) throw InvalidProtocolBufferException("Field $n: wire type $wt does not match its descriptor")
        }

        private fun default(t: Type): Any = when (t) {
            is P<*> -> t.defaultValue
            is Type.Enum<*> -> t.enumCompanion.fromValue(0)
            is Type.Message<*> -> t.messageCompanion.decodeWith(decoder(ByteArray(0)))
            else -> throw InvalidProtocolBufferException("Bad map entry type")
        }

        private fun readOne(t: Type): Any = when (t) {
            is P.Double -> input.readDouble()
            is P.Float -> input.readFloat()
            is P.Int64 -> input.readInt64()
            is P.UInt64 -> input.readUInt64()
            is P.Int32 -> input.readInt32()
            is P.Fixed64 -> input.readFixed64()
            is P.Fixed32 -> input.readFixed32()
            is P.Bool -> input.readBool()
            is P.String -> input.readStringRequireUtf8()
            is P.Bytes -> ByteArr(input.readByteArray())
            is P.UInt32 -> input.readUInt32()
            is P.SFixed32 -> input.readSFixed32()
            is P.SFixed64 -> input.readSFixed64()
            is P.SInt32 -> input.readSInt32()
            is P.SInt64 -> input.readSInt64()
            is Type.Enum<*> -> t.enumCompanion.fromValue(input.readEnum())
            is Type.Message<*> -> {
                val limit = input.pushLimit(input.readRawVarint32())
                t.messageCompanion.decodeWith(this).also { input.popLimit(limit) }
            }
            else -> throw InvalidProtocolBufferException("Nested repeated or map type")
        }
    }
}
