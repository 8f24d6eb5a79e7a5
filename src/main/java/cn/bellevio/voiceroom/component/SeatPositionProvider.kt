/*
 * Declares one lookup that returns a user's position as an IntArray, or null.
 */
package cn.bellevio.voiceroom.component

interface SeatPositionProvider {

    fun getUserPosition(isFrom: Boolean, uid: Int): IntArray?
}
