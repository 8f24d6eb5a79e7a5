package cn.bellevio.bibi.proto

// Substitutes the default instance for a missing GME check-ping request.
fun ReqGMECheckPing?.orDefault(): ReqGMECheckPing =
    this ?: ReqGMECheckPing.defaultInstance
