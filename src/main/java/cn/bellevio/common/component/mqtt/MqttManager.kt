/*
 * Keeps one process-wide MQTT client built on the Paho Android service. init or updateUrl sets a
 * default server host. connect builds the client and reports the result through a callback, or as
 * a Pair from the suspending overload, and clear tears the client down. Topics given to subscribe
 * are recorded in subscribedTopic and subscribed at QoS 2 when connected, and the shared
 * mqttCallback replays that list after every completed connection, including automatic reconnects.
 * Incoming messages go to eventDeliver, publish sends QoS 2 non-retained messages, and a lost
 * connection while isUserLogin returns false triggers clear. Callers need a host from init or from
 * the account before connect, and clear before connecting again.
 */
package cn.bellevio.common.component.mqtt

import android.content.Context
import android.util.Log
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.log.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

object MqttManager {
    /**
     * Topics the caller wants, recorded even while disconnected; subscribe rejects duplicates, so
     * each topic appears once.
     */
    private val subscribedTopic = mutableListOf<String>()
    private val eventDeliver = MqttEventDeliver()

    private var mContext: Context? = null
    private var mMqttAccount: MqttAccount? = null

    private var mClient: MqttAndroidClient? = null

    /**
     * Only connectionLost asks it; a null provider or a true result leaves the client alone, and
     * only false clears it.
     */
    var isUserLogin: (() -> Boolean)? = null

    /**
     * Fallback used when the account has no serverHost; while it stays empty, connect throws.
     */
    private var serverHost = ""


    fun init(mqttServerHost: String, isUserLogin:() -> Boolean) {
        this.serverHost = mqttServerHost
        this.isUserLogin = isUserLogin
    }

    //热更新serverHost
    fun updateUrl(mqttServerHost: String) {
        // Only clients created later by connect use the new host; an existing client keeps the
        // host it was built with.
        this.serverHost = mqttServerHost
    }

    /**
     * @return first: 是否成功连接
     * @return second: 异常信息
     */
    suspend fun connect(context: Context, mqttAccount: MqttAccount): Pair<Boolean, String> {
        // Wraps the callback overload: the coroutine resumes once, with (true, "success") or
        // (false, message). The isActive checks drop a result that arrives after cancellation, and
        // cancelling does not stop the connect attempt itself.
        return suspendCancellableCoroutine { cont ->
            LogUtil.d(TAG_MQTT, "start connect")
            connect(context, mqttAccount, object : MqttConnectCallback {
                override fun onSuccess() {
                    if (cont.isActive) {
                        cont.resume(Pair(true, "success"))
                    }
                }

                override fun onFail(msg: String) {
                    if (cont.isActive) {
                        cont.resume(Pair(false, msg))
                    }
                }

            })
        }
    }

    fun connect(context: Context, mqttAccount: MqttAccount, callback: MqttConnectCallback?) {
        LogUtil.d(TAG_MQTT, "invoke connect")
        // The account's host wins when it is non-null; a null host falls back to the init value,
        // but an empty non-null host is kept and reaches the exception below.
        val serverHost = mqttAccount.serverHost ?: this.serverHost
        if (serverHost.isEmpty()) {
            throw IllegalStateException("please init mqtt module")
        }

        // Only one client exists at a time. Until clear() sets mClient to null, later calls report
        // success if the same account is connected and failure otherwise.
        if (mClient != null) {
            // The same account means an equal userName; a client whose first connect is still
            // pending counts as not connected, so this path reports onFail.
            if (mMqttAccount?.userName == mqttAccount.userName && isConnect()) {
                callback?.onSuccess()
            } else {
                callback?.onFail("mqtt client already exists")
            }
            return
        }

        if (mMqttAccount != null && mMqttAccount?.userName == mqttAccount.userName && mClient?.isConnected == true) {
            LogUtil.d(TAG_MQTT, "un need to connect")
            callback?.onSuccess()
            return
        }

        // Topics recorded before this point are discarded, so connectComplete replays only topics
        // subscribed after this call.
        subscribedTopic.clear()

        mClient?.let {
            try {
                it.disconnect()
                it.close()
            } catch (e: Exception) {

            } finally {
                mClient = null
            }
        }

        val options = MqttConnectOptions()
        // Session, timeout and keep-alive come from the account, and the timeout and keep-alive
        // values are in seconds.
        options.isCleanSession = mqttAccount.isCleanSession
        options.connectionTimeout = mqttAccount.connectionTimeoutSeconds
        options.keepAliveInterval = mqttAccount.keepAliveSeconds
        // reconnect automatically after the connection is lost
        options.isAutomaticReconnect = true
        //用户名
        options.userName = mqttAccount.userName
        //密码
        options.password = mqttAccount.passWord.toCharArray()
        options.mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1

        LogUtil.d(TAG_MQTT, "clientId ${mqttAccount.clientId}")
        LogUtil.d(TAG_MQTT, "userName ${mqttAccount.userName}")
        LogUtil.d(TAG_MQTT, "passWord ***")
        LogUtil.d(TAG_MQTT, "serverHost ${serverHost}")

        // Stored before the connect starts, so the early-return check above compares later calls
        // against this account while the attempt is pending.
        mContext = context
        mMqttAccount = mqttAccount

        mClient = MqttAndroidClient(context, serverHost, mqttAccount.clientId)
        // The callback is attached before connecting, so connectComplete also runs for the first
        // connection and subscribes topics recorded while it was pending.
        mClient?.setCallback(mqttCallback)
        mClient?.connect(options, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.d(TAG_MQTT, "connect onSuccess")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "connect success")
                callback?.onSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.d(TAG_MQTT, "connect onFailure: ${exception?.localizedMessage} ${exception?.cause?.message}")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "connect onFailure ${exception?.cause?.message}")
                // Reports the cause's message, or a fixed text when the exception or its cause is
                // null. The failed client stays in mClient, so a retry needs clear() first or it
                // gets "mqtt client already exists".
                callback?.onFail(exception?.cause?.message ?: "mqtt connect fail")
            }

        })
    }

    /**
     * Locks the MqttManager object, the same monitor connectComplete holds while it replays the
     * list.
     */
    @Synchronized
    fun subscribe(topic: String) {
        // A topic already recorded returns here even if it was never subscribed on the broker;
        // only the replay in connectComplete subscribes it then.
        if (subscribedTopic.contains(topic)) {
            return
        } else {
            subscribedTopic.add(topic)
        }

        // The topic stays recorded and is subscribed when connectComplete next runs.
        if (!isConnect()) {
            return
        }

        // The outcome is only logged; a failed topic stays in the list, so the next connection
        // tries it again.
        mClient?.subscribe(topic, 2, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.d(TAG_MQTT, "${Thread.currentThread().name} subscribe $topic success")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "subscribe $topic success")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "subscribe $topic fail:${exception?.message}")
                LogUtil.d(TAG_MQTT, "${Thread.currentThread().name} subscribe $topic fail:${exception?.message}")
            }
        })
    }

    /**
     * Subscribes without touching the list; connectComplete calls it while holding the MqttManager
     * lock.
     */
    private fun reSubscribe(topic: String) {
        if (!isConnect()) {
            return
        }

        mClient?.subscribe(topic, 2, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtil.d(TAG_MQTT, "${Thread.currentThread().name} reSubscribe $topic success")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "reSubscribe $topic success")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtil.d(TAG_MQTT, "${Thread.currentThread().name} reSubscribe $topic fail:${exception?.message}")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "reSubscribe $topic fail:${exception?.message}")
            }
        })
    }

    @Synchronized
    fun unsubscribe(topic: String) {
        // The topic is forgotten even while disconnected, so it is not re-subscribed on reconnect.
        subscribedTopic.remove(topic)
        if (!isConnect()) {
            return
        }

        // No listener is passed, so an unsubscribe failure goes unobserved here.
        mClient?.unsubscribe(topic)
    }

    @JvmOverloads
    fun publish(topic: String, payload: ByteArray, callback: IMqttActionListener? = null) {
        // While disconnected the payload is dropped, an analytics event is tracked, and the
        // caller's callback is never invoked.
        if (!isConnect()) {
            JSONObject().apply {
                put("isConnect", false)
                put("asyncActionToken", "")
                put("asyncActionToken_exception", "")
                SensorsDataModel.track("in_room_send_msg_failed", this)
            }
            return
        }
        val message = MqttMessage(payload)
        // Exactly-once delivery, not kept by the broker for later subscribers.
        message.qos = 2
        message.isRetained = false
        mClient?.publish(topic, message, null, callback)
    }

    fun isConnect(): Boolean {
        return try {
            // A null client counts as disconnected, and so does any exception thrown by
            // isConnected.
            mClient?.isConnected ?: false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The account and topics are dropped at once, but a connected client is released only when the
     * disconnect succeeds.
     */
    fun clear() {
        mContext = null
        mMqttAccount = null
        subscribedTopic.clear()

        mClient?.let {
            try {
                if (it.isConnected) {
                    it.disconnect(null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Log.d(TAG_MQTT, "disconnect onSuccess")
                            // mClient is read again when the listener runs, so whatever client is
                            // current at that moment is closed and released.
                            mClient?.close()
                            mClient?.unregisterResources()
                            mClient = null
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            // The client stays in mClient, so connect keeps reporting "mqtt client
                            // already exists" until a later clear releases it.
                            Log.d(TAG_MQTT, "disconnect onFailure ${exception?.cause}")
                        }

                    })
                } else {
                    mClient?.close()
                    mClient?.unregisterResources()
                    mClient = null
                }
            } catch (e: Exception) {

            }
        }

    }

    //mqtt连接回调
    private val mqttCallback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.d(TAG_MQTT, ">>>>>${Thread.currentThread().name} connectComplete isreconnect:${reconnect}")
            // Every connection replays the recorded topics, including those recorded while the
            // first connect was in progress.
            synchronized(MqttManager) {
                LogUtil.d(TAG_MQTT, ">>>>> resubscribe ${subscribedTopic}")
                subscribedTopic.forEach {
                    reSubscribe(it)
                }
            }
            // Paho passes true only for automatic reconnects; the first connection just replays
            // topics.
            if (reconnect) {
                SensorsDataModel.track("mqttReConnect")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "reconnect success")
            }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            LogUtil.d(TAG_MQTT, ">>>>>${Thread.currentThread().name} messageArrived from topic: ${topic} id:${message?.id}")
            // Topic and message are handed on as received, and either may be null.
            eventDeliver.messageArrived(topic, message)
        }

        override fun connectionLost(cause: Throwable?) {
            LogUtil.d(TAG_MQTT, "XXXXX${Thread.currentThread().name} connectionLost cause:${cause?.message}  ${cause?.localizedMessage} ${cause?.toString()}")
            cause?.let {
                JSONObject().apply {
                    it.toString().apply {
                        put("msg", this)
                    }
                    SensorsDataModel.track("mqttConnectionLost", this)
                }

                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_MQTT, "mqttConnectionLost ${it.toString()}")
            }

            //用户未登录时清理连接
            cause?.let {
                // A null provider yields null, which is not false, so the client stays and keeps
                // reconnecting automatically.
                val isLogin = isUserLogin?.invoke()
                if (isLogin == false) {
                    clear()
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            // Only logged; delivery results for a publish reach the caller through its
            // IMqttActionListener.
            LogUtil.d(TAG_MQTT, "<<<<<${Thread.currentThread().name} deliveryComplete")
        }
    }

}
