/*
 * Carries only an arbitrary object and a flag, which defaults to empty.
 */
package cn.bellevio.common.eventBus.room

class EventRoomAnimation {
    lateinit var `object`: Any
    var flag: String = ""
}
