// Part of the API server stand-in (see ApiServer.kt): wallet, recharge, first charge, mall, decorations.
package stub.server

object WalletApi {
    fun register(server: ApiServer) = with(server) {
    }
}
