/*
 * Lambda that evaluates Gift() anew on every invocation, sharing no instance.
 */
package cn.bellevio.bibi.proto

internal val giftDefaultInstance = { Gift() }
