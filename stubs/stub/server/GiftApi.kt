// Part of the API server stand-in (see ApiServer.kt): gifts in rooms and chats, backpack, blind boxes.
package stub.server

object GiftApi {
    fun register(server: ApiServer) = with(server) {
    }
}
