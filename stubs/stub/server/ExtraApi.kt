// Part of the API server stand-in (see ApiServer.kt): room extras: activity adverts, gold-seeker box, newbie pack.
package stub.server

object ExtraApi {
    fun register(server: ApiServer) = with(server) {
    }
}
