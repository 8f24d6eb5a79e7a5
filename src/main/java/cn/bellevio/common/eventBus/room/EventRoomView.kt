/*
 * Mutable holder; num starts at zero and flag starts empty.
 */
package cn.bellevio.common.eventBus.room

class EventRoomView {
    var num: Int = 0
    lateinit var str1: String
    lateinit var str2: String
    lateinit var `object`: Any
    var flag: String = ""
}
