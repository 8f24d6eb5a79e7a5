// Part of the API server stand-in (see ApiServer.kt): wallet, recharge, first charge, mall, decorations, user search.
package stub.server

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.bibi.proto.DecorationCategory
import cn.bellevio.bibi.proto.DecorationGetFrom
import cn.bellevio.bibi.proto.DecorationPreview
import cn.bellevio.bibi.proto.DecorationPrice
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.bibi.proto.DecorationTypeList
import cn.bellevio.bibi.proto.Goods
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.PackGoods
import cn.bellevio.bibi.proto.PackGoodsType
import cn.bellevio.bibi.proto.PayType
import cn.bellevio.bibi.proto.RechargeType
import cn.bellevio.bibi.proto.ReqDecorationAllList
import cn.bellevio.bibi.proto.ReqNewbeePackInfoGet
import cn.bellevio.bibi.proto.ReqRechargeCreate
import cn.bellevio.bibi.proto.ReqRechargeFinish
import cn.bellevio.bibi.proto.ReqRechargeGoodsList
import cn.bellevio.bibi.proto.ReqUserDecorationBuy
import cn.bellevio.bibi.proto.ReqUserDecorationInUseGet
import cn.bellevio.bibi.proto.ReqUserDecorationList
import cn.bellevio.bibi.proto.ReqUserDecorationUse
import cn.bellevio.bibi.proto.ReqUserSearch
import cn.bellevio.bibi.proto.RspDecorationAllList
import cn.bellevio.bibi.proto.RspNewbeePackInfoGet
import cn.bellevio.bibi.proto.RspRechargeFinish
import cn.bellevio.bibi.proto.RspRechargeGoodsList
import cn.bellevio.bibi.proto.RspUserDecorationBuy
import cn.bellevio.bibi.proto.RspUserDecorationInUseGet
import cn.bellevio.bibi.proto.RspUserDecorationList
import cn.bellevio.bibi.proto.RspUserDecorationUse
import cn.bellevio.bibi.proto.RspUserSearch
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.UserBubbleInfo
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.bibi.proto.UserDecorationInfoInUse
import cn.bellevio.bibi.proto.UserDecorationTypeList
import com.android.billingclient.api.PlayStore

/** A recharge order: created for a Google Play purchase token, finished once its diamonds are paid out. */
class RechargeOrder(val uid: Int, val goods: Goods) {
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

/** The mall: one category per decoration type (its id is the type's value), each with its decorations. */
class MallState {
    val categories = listOf(DecorationType.HEAD_PENDANT to "Avatar frames", DecorationType.ROOM_BACKGROUND to "Room backgrounds",
        DecorationType.ENTRY_EFFECT to "Entry effects", DecorationType.BUBBLE to "Chat bubbles", DecorationType.HOME_PENDANT to "Homepage",
        DecorationType.DISPLAY_UID to "Special IDs")
        .map { (type, name) -> DecorationCategory(id = type.value.toLong(), name = name, type = type, sort = type.value) }
    val decorations = ArrayList<Decoration>()

    init {
        // two bought with diamonds and one with crystals per type; homepage pendants 501 and 502 (the profile's previews)
        for (category in categories) {
            val type = category.type.value
            for (n in 1..3) {
                val id = if (category.type == DecorationType.HOME_PENDANT && n < 3) 500L + n else type * 100L + n
                val payType = if (n < 3) PayType.RM else PayType.VM
                val prices = listOf(DecorationPrice(id, id * 10, payType, price = n * 50, effectiveDays = 7),
                    DecorationPrice(id, id * 10 + 1, payType, price = n * 150, effectiveDays = 30))
                decorations += Decoration(id, "${category.name.removeSuffix("s")} $n", category.type, "decoration/$id.png", getFrom = DecorationGetFrom.PURCHASE, decorationPriceList = prices)
            }
        }
    }
}

/** A decoration a user owns until expires (seconds). */
class OwnedDecoration(val decoration: Decoration, var start: Long, var expires: Long) {
    var inUse = false
}

/** What a user owns of the mall, by decoration id. */
class MallUser {
    val owned = LinkedHashMap<Long, OwnedDecoration>()
}

/** A user's first-charge offer: it lasts a week from when the wallet first saw the user. */
class WalletUser {
    var packEnds = System.currentTimeMillis() / 1000 + 7 * 24 * 3600
}

object WalletApi {
    fun wallet(state: ServerState) = state.area(WalletState::class.java) { WalletState() }

    fun mall(state: ServerState) = state.area(MallState::class.java) { MallState() }

    fun owned(user: UserRecord) = user.part(MallUser::class.java) { MallUser() }.owned

    /** What the entry-effect and bubble previews show of a decoration (the mall's or the task mall's); an entry effect (a vehicle) plays the gifts' placeholder Lottie. */
    fun preview(server: ApiServer, decorationId: Long): DecorationPreview? =
        (mall(server.state).decorations + TaskApi.taskMall(server.state).decorations).firstOrNull { it.id == decorationId }?.let {
            val vehicle = it.type == DecorationType.ENTRY_EFFECT
            DecorationPreview(it.id, listOf(server.fileUrlOf(it.imageUrlKey)), if (vehicle) server.fileUrlOf(GiftApi.LOTTIE_KEY) else "",
                decorationMessage = it.name, decorationType = it.type, isAnimation = vehicle.bool())
        }

    /** The entry effect the user wears, which the room plays when they enter. */
    fun driveInfo(server: ApiServer, user: UserRecord): DecorationPreview? = owned(user).values
        .firstOrNull { it.inUse && it.expires > now() && it.decoration.type == DecorationType.ENTRY_EFFECT }?.let { preview(server, it.decoration.id) }

    private fun now() = System.currentTimeMillis() / 1000

    /** Gives the decoration for some seconds more: added to one still owned, else owned anew (worn if it was). */
    fun give(owner: UserRecord, decoration: Decoration, seconds: Long) {
        val had = owned(owner)[decoration.id]
        if (had != null && had.expires > now()) had.expires += seconds
        else owned(owner)[decoration.id] = OwnedDecoration(decoration, now(), now() + seconds).also { it.inUse = had?.inUse == true }
    }

    /** The chat bubble and the entry effect the user wears. */
    private fun Call.inUse(): UserDecorationInfoInUse {
        val worn = owned(user).values.filter { it.inUse && it.expires > now() }.map { it.decoration }
        return UserDecorationInfoInUse(
            worn.firstOrNull { it.type == DecorationType.BUBBLE }?.let { UserBubbleInfo(uid, it.id, it.name, server.fileUrlOf(it.imageUrlKey)) },
            driveInfo(server, user)
        )
    }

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
                    wallet.orders[req.purchaseToken] = RechargeOrder(uid, goods)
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

        on(MsgType.DECORATION_ALL_LIST, ReqDecorationAllList) {
            val mall = mall(state)
            RspDecorationAllList(mall.categories.map { category ->
                DecorationTypeList(category, mall.decorations.filter { it.type == category.type }.map { it.copy(imageUrlKey = server.fileUrlOf(it.imageUrlKey)) })
            })
        }
        // The buyer pays the price from the balance of its currency; the decoration goes to toUid
        // (the buyer when 0), whose days are added to any it still owns.
        on(MsgType.USER_DECORATION_BUY, ReqUserDecorationBuy) { req ->
            val decoration = mall(state).decorations.firstOrNull { it.id == req.decorationId && it.getFrom == DecorationGetFrom.PURCHASE }
            val price = decoration?.decorationPriceList?.firstOrNull { it.decorationPriceId == req.decorationPriceId }
            if (decoration == null || price == null) fail(StatusCode.STATUS_DECORATION_CANNOT_BUY, "this decoration cannot be bought")
            val owner = state.user(if (req.toUid == 0) uid else req.toUid)
            val property = user.property
            user.property = when (price.payType) {
                PayType.RM -> if (property.rm < price.price) fail(StatusCode.STATUS_USER_RM_NOT_ENOUGH, "not enough diamonds") else property.copy(rm = property.rm - price.price)
                PayType.VM -> if (property.vm < price.price) fail(StatusCode.STATUS_USER_VM_NOT_ENOUGH, "not enough crystals") else property.copy(vm = property.vm - price.price)
                else -> fail(StatusCode.STATUS_DECORATION_CANNOT_BUY, "this decoration cannot be bought")
            }
            give(owner, decoration, price.effectiveDays * 24 * 3600L)
            RspUserDecorationBuy(user.property)
        }
        on(MsgType.USER_DECORATION_LIST, ReqUserDecorationList) {
            val now = now()
            val owned = owned(user).values
            RspUserDecorationList(mall(state).categories.map { category ->
                UserDecorationTypeList(category, owned.filter { it.decoration.type == category.type }.map {
                    val d = it.decoration
                    UserDecorationBaseInfo(d.id, d.name, d.type, server.fileUrlOf(d.imageUrlKey), if (it.inUse) Bool.TRUE else Bool.FALSE,
                        Timestamp(seconds = it.start), Timestamp(seconds = it.expires), Timestamp(seconds = now), d.getFrom, d.decorationPriceList)
                })
            })
        }
        // Wearing one takes off the other of its type; a head pendant becomes the avatar frame.
        on(MsgType.USER_DECORATION_USE, ReqUserDecorationUse) { req ->
            val owned = owned(user)
            val item = owned[req.decorationId] ?: fail(StatusCode.STATUS_USER_DECORATION_NOT_EXISTS, "you do not own this decoration")
            val wear = req.inUse == Bool.TRUE
            if (wear && item.expires <= now()) fail(StatusCode.STATUS_USER_DECORATION_EXPIRED, "this decoration has expired")
            owned.values.filter { it.decoration.type == item.decoration.type }.forEach { it.inUse = false }
            item.inUse = wear
            if (item.decoration.type == DecorationType.HEAD_PENDANT)
                user.base = user.base.copy(avatarFrameUrl = if (wear) server.fileUrlOf(item.decoration.imageUrlKey) else "")
            RspUserDecorationUse(inUse())
        }
        on(MsgType.USER_DECORATION_IN_USE_GET, ReqUserDecorationInUseGet) { RspUserDecorationInUseGet(inUse()) }
        // by ID (uid or display uid), else by a part of the nickname
        on(MsgType.USER_SEARCH, ReqUserSearch) { req ->
            val key = req.keyword.trim()
            val found = state.users.values.map { it.base }.filter {
                key.isNotEmpty() && (it.uid.toString() == key || it.displayUid == key || it.nick.contains(key, ignoreCase = true))
            }
            val page = found.drop(req.offset).take(if (req.limit > 0) req.limit else found.size)
            RspUserSearch(page, if (req.offset + page.size >= found.size) Bool.TRUE else Bool.FALSE)
        }
    }
}
