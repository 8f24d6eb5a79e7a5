// Part of the API server stand-in (see ApiServer.kt): home tab, room lists, search, check-in, new-user welcome, mine tab.
package stub.server

object HomeApi {
    fun register(server: ApiServer) = with(server) {
    }
}
