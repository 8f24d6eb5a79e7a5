// Part of the API server stand-in (see ApiServer.kt): the in-app web pages, as plain HTML.
package stub.server

import stub.server.ExtraApi.extras

object H5Pages {
    fun page(server: ApiServer, path: String, query: String?): String {
        val title = path.substringBefore('.').ifEmpty { "index" }
        val body = when (title) {
            "gold_seeker" -> goldSeeker(server)
            else -> "<p>${query ?: ""}</p>"
        }
        return "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>"
    }

    /** The gold-seeker activity: each room's box progress, with a link into the room (bibilive://). */
    private fun goldSeeker(server: ApiServer): String = synchronized(server.state) {
        val extras = server.state.extras()
        server.state.area(RoomState::class.java) { RoomState() }.rooms.values.joinToString("") { room ->
            val box = extras.boxes[room.roomId] ?: ExtraState.Box()
            "<p><a href=\"bibilive://voiceRoom?roomId=${room.roomId}\">${room.name}</a> ${box.score}/${extras.target(box.stage)}</p>"
        }
    }
}
