// Part of the API server stand-in (see ApiServer.kt): room games: dice and wheel.
package stub.server

object GameApi {
    fun register(server: ApiServer) = with(server) {
    }
}
