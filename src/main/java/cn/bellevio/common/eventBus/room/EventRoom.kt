/*
 * Mutable payload holder; lateinit fields throw if read before being assigned.
 */
package cn.bellevio.common.eventBus.room

class EventRoom {
    var num: Int = 0
    lateinit var str1: String
    lateinit var str2: String
    lateinit var `object`: Any
    var flag: String = ""
}
