// Stand-in for the pbandk Kotlin protobuf runtime (not served by any registry): the list, map
// and bytes holders that the generated decoders fill.
package pbandk

class ListWithSize<T>(val list: List<T>) : List<T> by list {
    override fun equals(other: Any?) = list == other
    override fun hashCode() = list.hashCode()
    override fun toString() = list.toString()

    // Decoders append each chunk of a repeated field, then fix the result.
    class Builder<T> : ArrayList<T>() {
        fun fixed() = ListWithSize(toList())

        companion object {
            fun <T> fixed(bld: Builder<T>?): ListWithSize<T> = bld?.fixed() ?: ListWithSize(emptyList())
        }
    }
}

class MessageMap<K, V>(private val map: Map<K, V>) : Map<K, V> by map {
    override fun equals(other: Any?) = map == other
    override fun hashCode() = map.hashCode()
    override fun toString() = map.toString()

    class Builder<K, V> {
        val entries: MutableSet<Entry<K, V>> = LinkedHashSet()
        // A key seen twice keeps its last value.
        fun fixed() = MessageMap(entries.associate { it.key to it.value })

        companion object {
            fun <K, V> fixed(bld: Builder<K, V>?): MessageMap<K, V> = bld?.fixed() ?: MessageMap(emptyMap())
        }
    }

    data class Entry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}

class ByteArr(val array: ByteArray) {
    override fun equals(other: Any?) = other is ByteArr && array.contentEquals(other.array)
    override fun hashCode() = array.contentHashCode()
    override fun toString() = "ByteArr(size=${array.size})"

    companion object {
        val empty = ByteArr(ByteArray(0))
    }
}
