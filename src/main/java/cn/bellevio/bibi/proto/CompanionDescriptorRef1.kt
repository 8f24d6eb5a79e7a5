/*
 * Holds a reference to descriptor, bound to the Gift companion object.
 */
package cn.bellevio.bibi.proto

internal val companionDescriptorRef1 = Gift.Companion::descriptor
