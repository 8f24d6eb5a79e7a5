/*
 * Backs the main screen. It starts per-user services after login and fetches small pieces of user
 * and app data, handing the results to observers. init() returns at once when no user is logged
 * in. Otherwise it refreshes the request head, starts the heartbeat and ping, loads the user's
 * data and logs in to the voice-room service, then sends the language setting. MQTT and IM login
 * run in a background coroutine. The instance registers on EventBus when it is built and
 * unregisters in onCleared, which also stops the heartbeat and ping.
 */
package cn.bellevio.bibilive.component.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqAppVersionGet
import cn.bellevio.bibi.proto.ReqNewMissionTipsGet
import cn.bellevio.bibi.proto.ReqUserDecorationInUseGet
import cn.bellevio.bibi.proto.ReqUserLanguageModify
import cn.bellevio.bibi.proto.RspAppVersionGet
import cn.bellevio.bibi.proto.RspNewMissionTipsGet
import cn.bellevio.bibi.proto.RspUserDecorationInUseGet
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.mqtt.MqttAccount
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.getLevelUpTopic
import cn.bellevio.common.component.mqtt.testTool.MqttTestTool
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserInfoModel
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.EventMqttDelayTest
import cn.bellevio.common.eventBus.globle.GlobleDataSync
import cn.bellevio.common.global.GlobleHeart
import cn.bellevio.common.global.GmeCheckPing
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import cn.bellevio.common.utils.head.HeadUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.utils.ToastUtil

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  mainActivity 对应的viewModel
 *
 */
class MainActivityViewModel : ViewModel() {

    /**
     * 请求新增任务提示
     */
    val newMissionTipsGetLiveData: MutableLiveData<Bool> by lazy {
        // Created on first access. It holds the latest isShow flag from reNewMissionTipsGet and is
        // never reset on failure.
        MutableLiveData<Bool>()
    }

    /**
     * 请求更新信息 更新信息的LiveData
     */
    val reqUpdateVersionLiveData: MutableLiveData<RspAppVersionGet> by lazy {
        // Holds the latest version response; the value is null after a failed request.
        MutableLiveData<RspAppVersionGet>()
    }
    //用户信息相关实体类
    private val userInfoModel = UserInfoModel()

    /**
     * Started only after a successful first MQTT connect; fed by onEvent(EventMqttDelayTest).
     */
    private val mqttTestTool = MqttTestTool()
    private val globleHeart = GlobleHeart()
    private val gmeCheckPing = GmeCheckPing.instance

    init {
        // Registration in the constructor is paired with unregister in onCleared, so the bus drops
        // this instance when the ViewModel is cleared.
        EventBus.getDefault().register(this)
    }

    /**
     * 刷新头
     */
    fun initHead() {
        HeadUtil.init()
        // HeadUtil.init() must run first so head is filled; when head is still null,
        // DYHttpRequester keeps its previous head.
        HeadUtil.head?.run {
            DYHttpRequester.refreshHead(this)
        }
    }

    /**
     *
     *
     * 在mainActivity 中初始化： 用户资源、请求用户个人属性、相关global事件，心跳,ping值，发送language 信息
     */
    fun init() {

        // Without a login, none of the services below are started and no language update is sent.
        if (!UserManager.getInstance().isLogin()) {
            return
        }

        //刷新下个人的头
        initHead()


        //启动心跳
        globleHeart.startHeart()

        //启动ping
        gmeCheckPing.startPing()

        // 初始化用户资源
        userInfoModel.updateUserPropertyFromServer()
        userInfoModel.updateUserSettingFromServer()

        //初始化用户的相关数据
        UserManager.getInstance().initUserResource()
        ImManager.getInstance().conversationModel.init()
        //语音房服务登录
        (ARouter.getInstance().build("/voiceroom/voice_services_provider")
            .navigation() as? VoiceRoomProvider)?.login()

        // MQTT and IM login run off the caller's thread, so init() returns before either finishes.
        GlobalScope.launch {
            //mqtt 登录
            UserManager.getInstance().getMqttAuth()?.run {
                val mqttConfig = MqttAccount.Build(this.clientId, this.username, this.password)
                    .setServerHost(this.brokerUrl)
                    .build()

                MqttManager.connect(BaseApplication.getInstance(), mqttConfig).run {

                    // The topic subscription and test tool start only when the first element of
                    // the connect result is true.
                    if (this.first) {
                        registerMqttTopic()
                        mqttTestTool.start()
                    }

                }
            }
            //IM 登录
            if (ImManager.getInstance().getCurrentUser() == null) {
                val user = UserManager.getInstance().getUserBase()
                val imSig = UserManager.getInstance().getImSig()
                if (user != null && imSig != null) {
                    ImManager.getInstance()
                        .login(
                            user.imUserName,
                            imSig
                        )
                }
            }
        }

        // This is sent right away and does not wait for the coroutine above.
        updateUserLanguage()
    }

    /**
     * 查询判断三方sdk配置
     */
    fun checkThirdSdkStatus() {
        // Repeats only the IM login step of init(), under the same conditions, for callers that
        // need to retry it.
        GlobalScope.launch {
            if (ImManager.getInstance().getCurrentUser() == null) {
                val user = UserManager.getInstance().getUserBase()
                val imSig = UserManager.getInstance().getImSig()
                if (user != null && imSig !== null) {
                    ImManager.getInstance().login(user.imUserName, imSig)
                }
            }
        }
    }

    /**
     * 注册mqtt topic
     */
    private fun registerMqttTopic() {
        // The level-up topic is built from the current user's uid, so it is specific to each user.
        MqttManager.subscribe(getLevelUpTopic(UserManager.getInstance().getUid()))
    }

    /**
     * 请求用户当前使用的装扮
     */
    fun reqUserDecoration() {
        val reqUserDecorationInUseGet =
            ReqUserDecorationInUseGet()
        DYHttpRequester.postAsync(
            msgType = MsgType.USER_DECORATION_IN_USE_GET,
            requestBodyMessage = reqUserDecorationInUseGet,
            responseParser = RspUserDecorationInUseGet.Companion,
            callback = object : ProtobufRequestCallback<RspUserDecorationInUseGet> {
                override fun onSuccess(response: RspUserDecorationInUseGet) {
                    // The safe call passes null when the response has no decoration in use.
                    UserManager.getInstance()
                        .updateEnterInfo(response.userDecorationInfoInUse?.driveInfo)
                }

                override fun onFailure(code: Int, msg: String) {
                    // On failure, only the server message is shown; the stored enter info stays as
                    // it was.
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }

    /**
     * 请求版本更新
     */
    fun requestCheckVersion() {
        val versionCode = AppManager.getInstance().appVersionCode
        // Sends the installed version code, and the response carries the update information.
        val reqAppVersionGet = ReqAppVersionGet(versionCode)
        DYHttpRequester.postAsync(
            msgType = MsgType.SYS_APP_VERSION_GET,
            requestBodyMessage = reqAppVersionGet,
            responseParser = RspAppVersionGet.Companion,
            callback = object : ProtobufRequestCallback<RspAppVersionGet> {
                override fun onFailure(code: Int, msg: String) {
                    // Posting null on failure means observers must treat null as "no update info".
                    reqUpdateVersionLiveData.value = null
                }

                override fun onSuccess(response: RspAppVersionGet) {
                    reqUpdateVersionLiveData.value = response
                }
            }
        )
    }

    /**
     * 请求是否有新任务
     */
    fun reNewMissionTipsGet(callback: ((Bool) -> Unit)? = null) {
        val reqNewMissionTipsGet = ReqNewMissionTipsGet()
        DYHttpRequester.postAsync(
            msgType = MsgType.NEW_MISSION_TIPS_GET,
            requestBodyMessage = reqNewMissionTipsGet,
            responseParser = RspNewMissionTipsGet.Companion,
            callback = object : ProtobufRequestCallback<RspNewMissionTipsGet> {
                override fun onSuccess(response: RspNewMissionTipsGet) {
                    // The same flag goes to the LiveData and to the optional callback. On failure,
                    // neither is touched.
                    newMissionTipsGetLiveData.value = response.isShow
                    callback?.invoke(response.isShow)
                }

                override fun onFailure(code: Int, msg: String) {

                }
            }
        )
    }


    /**
     * 同步语言设置
     *
     */
    private fun updateUserLanguage() {
        // Fire-and-forget, with no response parser and a null callback, so a failure is not
        // reported back.
        DYHttpRequester.postNoRspAsync(
            MsgType.USER_LANGUAGE_MODIFY,
            ReqUserLanguageModify(LanguageUtil.getLanguageTag()),
            null
        )
    }

    override fun onCleared() {
        // Unregistering first stops further events from reaching this instance during cleanup.
        EventBus.getDefault().unregister(this)
        globleHeart.closeHeart()
        //关闭ping
        gmeCheckPing.closePing()
        super.onCleared()
    }

    /**
     * 接收延时测试消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMqttDelayTest) {
        mqttTestTool.catch_(event.getData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GlobleDataSync?) {
        // A null event is ignored.
        if (event == null) {
            return
        }
        // Only this flag triggers work, which is a reload of the user properties; other flags are
        // ignored.
        when (event.flag) {
            "EVENT_BUS_KEY_SYNC_PROPERTY" -> {
                userInfoModel.updateUserPropertyFromServer()
            }

        }
    }
}
