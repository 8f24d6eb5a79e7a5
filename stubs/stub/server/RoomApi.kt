// Part of the API server stand-in (see ApiServer.kt): voice rooms: rooms, members, seats, roles, invites, room chat.
package stub.server

object RoomApi {
    fun register(server: ApiServer) = with(server) {
    }
}
