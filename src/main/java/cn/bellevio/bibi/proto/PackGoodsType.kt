/*
 * A protobuf enum as a sealed class: singleton cases carry wire values 0 through 5, and
 * UNRECOGNIZED keeps any other integer.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/** 产品类型 */
sealed class PackGoodsType(override val value: Int, override val name: String? = null) : Message.Enum {


    /**
     * Only value is compared, so UNRECOGNIZED(3) equals AVATAR despite being a different class.
     */
    override fun equals(other: Any?): Boolean = other is PackGoodsType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * Unrecognized values have a null name, so fromValue(9) prints as
     * PackGoodsType.UNRECOGNIZED(value=9).
     */
    override fun toString(): String = "PackGoodsType.${name ?: "UNRECOGNIZED"}(value=$value)"

    /** 未知类型 */
    object UNKNOWN : PackGoodsType(0, "PackGoodsTypeUnknown")

    object RM : PackGoodsType(1, "PackGoodsTypeRm")

    object GIFT : PackGoodsType(2, "PackGoodsTypeGift")

    /** 头像 */
    object AVATAR : PackGoodsType(3, "PackGoodsTypeAvatar")

    /** 座驾 */
    object DRIVE : PackGoodsType(4, "PackGoodsTypeDrive")

    /** 虚拟商品 */
    object VM : PackGoodsType(5, "PackGoodsTypeVm")

    class UNRECOGNIZED(value: Int) : PackGoodsType(value)

    companion object : Message.Enum.Companion<PackGoodsType> {
        val values: List<PackGoodsType> by lazy { listOf(UNKNOWN, RM, GIFT, AVATAR, DRIVE, VM) }

        /**
         * Linear scan. A value outside 0..5, such as 7, yields a new UNRECOGNIZED(7) instead of
         * failing.
         */
        override fun fromValue(value: Int): PackGoodsType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the stored strings such as PackGoodsTypeGift, not the object names, and throws
         * for anything else.
         */
        override fun fromName(name: String): PackGoodsType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No PackGoodsType with name: $name")
    }
}
