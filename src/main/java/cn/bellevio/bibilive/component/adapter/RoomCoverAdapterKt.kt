/*
 * Holds the gap, in dp, that RoomCoverAdapter uses to size its cells.
 */
package cn.bellevio.bibilive.component.adapter

const val room_cover_space = 10
