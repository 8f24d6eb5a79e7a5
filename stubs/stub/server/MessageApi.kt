// Part of the API server stand-in (see ApiServer.kt): private chat requests (messages).
package stub.server

object MessageApi {
    fun register(server: ApiServer) = with(server) {
    }
}
