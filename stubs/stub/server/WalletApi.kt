// Part of the API server stand-in (see ApiServer.kt): wallet, recharge, first charge, mall, decorations.
package stub.server

import cn.bellevio.bibi.proto.Goods
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.PackGoods
import cn.bellevio.bibi.proto.PackGoodsType
import cn.bellevio.bibi.proto.RechargeType
import cn.bellevio.bibi.proto.ReqNewbeePackInfoGet
import cn.bellevio.bibi.proto.ReqRechargeCreate
import cn.bellevio.bibi.proto.ReqRechargeFinish
import cn.bellevio.bibi.proto.ReqRechargeGoodsList
import cn.bellevio.bibi.proto.RspNewbeePackInfoGet
import cn.bellevio.bibi.proto.RspRechargeFinish
import cn.bellevio.bibi.proto.RspRechargeGoodsList
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import com.android.billingclient.api.PlayStore

/** A recharge order: created for a Google Play purchase token, finished once its diamonds are paid out. */
class RechargeOrder(val token: String, val uid: Int, val goods: Goods) {
    var finished = false
}

/** The recharge goods (their goodsId is the Google Play product id) and the orders, server-wide. */
class WalletState {
    val goods = arrayListOf(
        Goods(id = 1, name = "60 diamonds", price = 99, rmAmount = 60, goodsId = "diamonds_60", type = RechargeType.RM),
        Goods(id = 2, name = "300 diamonds", price = 499, rmAmount = 300, goodsId = "diamonds_300", type = RechargeType.RM),
        Goods(id = 3, name = "1200 diamonds", price = 1999, rmAmount = 1200, goodsId = "diamonds_1200", type = RechargeType.RM)
    )
    var newbeePack = Goods(id = 10, name = "First charge pack", price = 99, rmAmount = 100, goodsId = "newbee_pack", type = RechargeType.NEWBEE_PACK)
    val packGoods = arrayListOf(
        PackGoods(type = PackGoodsType.RM, id = 1, name = "Diamonds", count = 100, value = 100),
        PackGoods(type = PackGoodsType.VM, id = 2, name = "Crystals", count = 50)
    )
    val orders = HashMap<String, RechargeOrder>()

    /** The uids that bought the first-charge pack. */
    val packBuyers = LinkedHashSet<Int>()
}

/** A user's first-charge offer: it lasts a week from when the wallet first saw the user. */
class WalletUser {
    var packEnds = System.currentTimeMillis() / 1000 + 7 * 24 * 3600
}

object WalletApi {
    fun wallet(state: ServerState) = state.area(WalletState::class.java) { WalletState() }

    private fun Call.packSecondsLeft(): Long =
        if (uid in wallet(state).packBuyers) 0 else maxOf(0, user.part(WalletUser::class.java) { WalletUser() }.packEnds - System.currentTimeMillis() / 1000)

    fun register(server: ApiServer) = with(server) {
        on(MsgType.RECHARGE_GOODS_LIST, ReqRechargeGoodsList) {
            val wallet = wallet(state)
            RspRechargeGoodsList(wallet.goods.toList(), if (packSecondsLeft() > 0) wallet.newbeePack else null)
        }
        on(MsgType.NEWBEE_PACK_INFO_GET, ReqNewbeePackInfoGet) {
            val wallet = wallet(state)
            val left = packSecondsLeft()
            if (left == 0L) fail(StatusCode.STATUS_NOT_BEEN_NEWBEE, "the first-charge pack is no longer offered")
            RspNewbeePackInfoGet(wallet.packBuyers.size, wallet.newbeePack, wallet.packGoods.toList(), left.toInt())
        }
        // The purchase token is checked with Google Play (its stand-in), which names the product bought.
        on(MsgType.RECHARGE_CREATE, ReqRechargeCreate) { req ->
            val wallet = wallet(state)
            val purchase = PlayStore.purchase(req.purchaseToken)
            if (purchase == null || purchase.packageName != req.packageName) fail(StatusCode.STATUS_RECHARGE_RECEIPT_ERROR, "no such purchase")
            val order = wallet.orders[req.purchaseToken]
            when {
                order == null -> {
                    val goods = (wallet.goods + wallet.newbeePack).firstOrNull { it.goodsId == purchase.skus.first() }
                        ?: fail(StatusCode.STATUS_RECHARGE_RECEIPT_ERROR, "no such goods")
                    wallet.orders[req.purchaseToken] = RechargeOrder(req.purchaseToken, uid, goods)
                }
                order.finished -> fail(StatusCode.STATUS_RECHARGE_FINISHED, "already recharged")
                order.uid != uid -> fail(StatusCode.STATUS_RECHARGE_RECEIPT_ERROR, "another user's purchase")
            }
            null
        }
        on(MsgType.RECHARGE_FINISH, ReqRechargeFinish) { req ->
            val wallet = wallet(state)
            val order = wallet.orders[req.purchaseToken]
            if (order == null || order.uid != uid) fail(StatusCode.STATUS_RECHARGE_UNPAID, "no order for this purchase")
            if (order.finished) fail(StatusCode.STATUS_RECHARGE_FINISHED, "already recharged")
            order.finished = true
            var property = user.property.copy(rm = user.property.rm + order.goods.rmAmount)
            if (order.goods.type == RechargeType.NEWBEE_PACK) {
                wallet.packBuyers += uid
                property = property.copy(vm = property.vm + wallet.packGoods.filter { it.type == PackGoodsType.VM }.sumOf { it.count })
            }
            user.property = property
            RspRechargeFinish(property, Timestamp(seconds = System.currentTimeMillis() / 1000))
        }
    }
}
