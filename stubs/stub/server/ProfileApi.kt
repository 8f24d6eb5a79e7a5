// Part of the API server stand-in (see ApiServer.kt): homepage, profile edits, album, follows, visitors, gifts, reports.
package stub.server

object ProfileApi {
    fun register(server: ApiServer) = with(server) {
    }
}
