package cn.bellevio.bibi.proto

// Ignores an unknown field encountered while decoding.
private object DecodeWithImplUnknownFields64 : (Int, Any) -> Unit {
    /**
     * Empty body, so the field number and value are never stored.
     */
    override fun invoke(fieldNumber: Int, value: Any) {}
}
