/*
 * Holds push-service credentials and an IM SDK app id for the IM layer. Every property has a
 * private setter, so values are fixed once an instance is made. Builder is the only shown path
 * that fills them: its setters store values and return the builder for chaining, and build copies
 * them into a new ImConfig.
 */
package cn.bellevio.common.component.im.core

class ImConfig {

    // 小米推送AppKey
    var emXiaomiPushAppkey: String? = null
        private set

    // 小米推送AppId
    var emXiaomiPushAppid: String? = null
        private set

    // Oppo推送AppKey
    var emOppoPushAppkey: String? = null
        private set

    // Oppo推送AppSecret
    var emOppoPushAppSecret: String? = null
        private set
    /**
     * Stays 0 when the builder's setTimAppId was never called.
     */
    var timAppId = 0
        private set

    /**
     * ImConfig对象构造器
     */
    class Builder {
        // 小米推送AppKey
        private var emXiaomiPushAppkey: String? = null

        // 小米推送AppId
        private var emXiaomiPushAppid: String? = null

        // Oppo推送AppKey
        private var emOppoPushAppkey: String? = null

        // Oppo推送AppSecret
        private var emOppoPushAppSecret: String? = null

        // 腾讯IM sdk appid
        private var timAppId = 0
        /**
         * There is no range check, so any Int, including 0 or a negative number, is stored as
         * given.
         */
        fun setTimAppId(timAppId: Int): Builder {
            this.timAppId = timAppId
            return this
        }

        /**
         * 设置小米推送AppKey
         *
         * @param emXiaomiPushAppkey 小米推送AppKey
         */
        fun setEmXiaomiPushAppkey(emXiaomiPushAppkey: String): Builder {
            this.emXiaomiPushAppkey = emXiaomiPushAppkey
            return this
        }

        /**
         * 设置小米推送AppId
         *
         * @param emXiaomiPushAppid 小米推送AppId
         */
        fun setEmXiaomiPushAppid(emXiaomiPushAppid: String): Builder {
            this.emXiaomiPushAppid = emXiaomiPushAppid
            return this
        }

        /**
         * 设置Oppo推送AppKey
         *
         * @param emOppoPushAppkey Oppo推送AppKey
         */
        fun setEmOppoPushAppkey(emOppoPushAppkey: String): Builder {
            this.emOppoPushAppkey = emOppoPushAppkey
            return this
        }

        /**
         * 设置Oppo推送AppSecret
         *
         * @param emOppoPushAppSecret Oppo推送AppSecret
         */
        fun setEmOppoPushAppSecret(emOppoPushAppSecret: String): Builder {
            this.emOppoPushAppSecret = emOppoPushAppSecret
            return this
        }

        /**
         * @return 生成ImConfig对象
         */
        fun build(): ImConfig {
            // Each call makes a fresh ImConfig from the builder's current values. One builder can
            // therefore produce several configs, and later setter calls do not change configs
            // already built. Strings that were never set stay null.
            val timConfig = ImConfig()
            timConfig.emXiaomiPushAppkey = emXiaomiPushAppkey
            timConfig.emXiaomiPushAppid = emXiaomiPushAppid
            timConfig.emOppoPushAppkey = emOppoPushAppkey
            timConfig.emOppoPushAppSecret = emOppoPushAppSecret
            timConfig.timAppId = timAppId
            return timConfig
        }
    }
}
