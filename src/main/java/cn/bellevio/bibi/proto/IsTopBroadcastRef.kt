/*
 * Stores an unbound reference to Gift's isTopBroadcast member; callers supply the instance.
 */
package cn.bellevio.bibi.proto

internal val isTopBroadcastRef = Gift::isTopBroadcast
