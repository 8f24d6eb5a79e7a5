package cn.bellevio.common.utils.wire

/** The value, or 0 when it is missing (the extension form of WireUtil.getLongZero). */
fun Long?.getLongZero(): Long = WireUtil.getLongZero(this)
