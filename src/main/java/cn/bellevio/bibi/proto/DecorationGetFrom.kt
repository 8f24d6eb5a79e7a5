/*
 * Maps the protobuf enum for how a decoration was obtained onto a pbandk sealed class. Four
 * singletons hold the known wire numbers 0–3 and their proto names, and UNRECOGNIZED carries any
 * other number. The companion turns numbers and names back into instances.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class DecorationGetFrom(override val value: Int, override val name: String?) : Message.Enum {
    object UNKNOWN : DecorationGetFrom(0, "DecorationGetFromUnknown")
    object SYSTEM : DecorationGetFrom(1, "DecorationGetFromSystem")
    object ACTIVITY : DecorationGetFrom(2, "DecorationGetFromActivity")
    object PURCHASE : DecorationGetFrom(3, "DecorationGetFromPurchase")
    
    class UNRECOGNIZED(value: Int) : DecorationGetFrom(value, null)

    companion object : Message.Enum.Companion<DecorationGetFrom> {
        val values: List<DecorationGetFrom> by lazy { listOf(UNKNOWN, SYSTEM, ACTIVITY, PURCHASE) }

        /**
         * Unknown numbers never fail: fromValue(9) returns a new UNRECOGNIZED(9) each call, so
         * compare results with == rather than ===.
         */
        override fun fromValue(value: Int): DecorationGetFrom = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): DecorationGetFrom = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No DecorationGetFrom with name: $name")
    }

    /**
     * Identity is the number alone, so a directly built UNRECOGNIZED(1) equals SYSTEM.
     */
    override fun equals(other: Any?): Boolean = other is DecorationGetFrom && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "DecorationGetFrom.${name ?: "UNRECOGNIZED"}(value=$value)"
}
