/*
 * Holds a reference to descriptor, bound to the Gift companion object.
 */
package cn.bellevio.bibi.proto

internal val companionDescriptorRef23 = Gift.Companion::descriptor
