/*
 * Event payload that subscribers tell apart by flag; only flag and num have defaults.
 */
package cn.bellevio.common.eventBus.globle

/**
 * 数据同步Bean
 */
class GlobleDataSync {
    /**
     * 数据同步标识 标识会被监听到数据同步
     */
    var flag: String = ""
    /**
     * Reading an unassigned lateinit field throws UninitializedPropertyAccessException.
     */
    lateinit var str1: String
    lateinit var str2: String
    var num: Int = 0
    lateinit var `object`: Any
}
