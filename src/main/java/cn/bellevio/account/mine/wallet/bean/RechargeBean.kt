/*
 * Holds one recharge order, with its package, goods id, token, order id and integer state, plus a
 * multi-line text form for logs.
 */
package cn.bellevio.account.mine.wallet.bean

data class RechargeBean(
    var packageName: String,
    var goodsId: String,
    var token: String,
    var orderId: String,
    var state: Int
) {
    override fun toString(): String {
        return "packageName: $packageName \n" +
                "goodsId: $goodsId \n" +
                "token: $token \n" +
                "orderId: $orderId \n" +
                "state: $state \n"
    }

    /**
     * Defines the values 1 to 3 for a recharge's state, although the state field is a plain Int
     * that is not limited to them.
     */
    enum class RechargeState(val value: Int) {
        CREATE(1),
        CONSUME(2),
        FINISH(3)
    }
}
