/*
 * Stores an unbound reference to Gift's giftId member; callers supply the instance.
 */
package cn.bellevio.bibi.proto

internal val giftIdRef = Gift::giftId
