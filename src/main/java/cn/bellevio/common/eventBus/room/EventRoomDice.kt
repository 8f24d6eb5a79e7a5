/*
 * Mutable holder; str1, str2 and object must be set before any read.
 */
package cn.bellevio.common.eventBus.room

class EventRoomDice {
    var num: Int = 0
    lateinit var str1: String
    lateinit var str2: String
    lateinit var `object`: Any
    var flag: String = ""
}
