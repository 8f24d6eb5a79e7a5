package cn.bellevio.base.component.network.state

/**
 * 网络状态
 */
enum class NetWorkState {
    /**
     * 默认状态,没有获得网络状态前
     */
    AUTO,

    /**
     * 没有网络
     */
    NONE,

    /**
     * WIFI环境
     */
    WIFI,

    /**
     * 数据流量环境
     */
    MOBILE
}
