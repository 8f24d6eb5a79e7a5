package cn.bellevio.bibi.proto

// Unknown-field callback that ignores every field it is given.
internal object SkipUnknownFieldB : (Int, Any) -> Unit {
    /**
     * Neither the field number nor its value is read or stored here.
     */
    override fun invoke(p1: Int, p2: Any) {
    }
}
