/*
 * Mutable holder; reading an unset lateinit field throws UninitializedPropertyAccessException.
 */
package cn.bellevio.common.eventBus.room

class EventRoomWheel {
    var num: Int = 0
    lateinit var str1: String
    lateinit var str2: String
    lateinit var `object`: Any
    var flag: String = ""
}
