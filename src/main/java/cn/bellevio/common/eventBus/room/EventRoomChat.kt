/*
 * Mutable holder with a count, two strings, an object and a flag.
 */
package cn.bellevio.common.eventBus.room

class EventRoomChat {
    var num: Int = 0
    lateinit var str1: String
    lateinit var str2: String
    lateinit var `object`: Any
    var flag: String = ""
}
