// Part of the API server stand-in (see ApiServer.kt): tasks, task mall, settings, chat requirements, blacklist.
package stub.server

object TaskApi {
    fun register(server: ApiServer) = with(server) {
    }
}
