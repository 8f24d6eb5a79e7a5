/*
 * Pairs a tab's id, which is matched against currentTab, with its shown name.
 */
package cn.bellevio.bibilive.component.adapter

data class RoomTabData(var id :Int, var name:String)
