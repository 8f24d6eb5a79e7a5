// Part of the API server stand-in (see ApiServer.kt): sign-in, sign-up and cloud uploads (login and registration).
package stub.server

object AccountApi {
    fun register(server: ApiServer) = with(server) {
    }
}
