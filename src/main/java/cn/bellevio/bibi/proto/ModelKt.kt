package cn.bellevio.bibi.proto

import pbandk.Message

// Takes the fields of plus when it is a Timestamp and keeps the unknown fields of both.
private fun Timestamp.protoMergeImpl(plus: Message?): Timestamp = plus?.let {
    // A null or non-Timestamp plus falls through and returns this unchanged.
    it as? Timestamp
} ?.let {
    // On a shared field number, plus's unknown field replaces this one's.
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

/**
 * Value of the [Timestamp] field, or the default instance if the field is not set.
 */
public fun Timestamp?.orDefault(): Timestamp = this ?: Timestamp.defaultInstance
