// Part of the API server stand-in (see ApiServer.kt): the in-app web pages, as plain HTML.
package stub.server

object H5Pages {
    fun page(server: ApiServer, path: String, query: String?): String {
        val title = path.substringBefore('.').ifEmpty { "index" }
        return "<html><head><title>$title</title></head><body><h1>$title</h1><p>${query ?: ""}</p></body></html>"
    }
}
