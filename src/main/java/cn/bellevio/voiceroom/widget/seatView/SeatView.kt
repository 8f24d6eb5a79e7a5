/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package cn.bellevio.voiceroom.widget.seatView

interface SeatView {

}
