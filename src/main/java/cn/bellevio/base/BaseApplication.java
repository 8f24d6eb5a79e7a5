/*
 * Starts the app's shared modules in onCreate: key-value storage and app info, then logging, the
 * route table and ARouter, networking pointed at the URLs ServerUrlManager reports, and finally
 * IM, cloud storage and analytics. A single debuggable check sets the build type and log levels,
 * and the same flag goes to the network, IM and analytics modules.
 */
package cn.bellevio.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.tencent.mmkv.MMKV;

import cn.bellevio.base.component.network.request.Config;
import cn.bellevio.base.component.network.state.NetWorkStateManager;
import cn.bellevio.bibilive.BuildConfig;
import cn.bellevio.bibilive.component.serverUrl.ServerUrlManager;
import cn.bellevio.common.component.dataCollect.appsflyer.AppsFlyerModel;
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel;
import cn.bellevio.common.component.im.core.ImConfig;
import cn.bellevio.common.component.im.core.ImManager;
import cn.bellevio.common.component.log.LogToFile;
import cn.bellevio.common.component.log.LogUtil;
import cn.bellevio.common.component.mqtt.MqttManager;
import cn.bellevio.common.component.network.DYHttpRequester;
import cn.bellevio.common.component.storage.cloud.CloudUtil;
import cn.bellevio.common.component.sys.AppManager;
import cn.bellevio.common.component.sys.BuildType;
import cn.bellevio.common.component.sys.PhoneManager;
import cn.bellevio.common.component.user.UserManager;
import cn.bellevio.common.component.webview.H5UrlBuilderKt;
import cn.bellevio.common.utils.head.HeadUtil;

/**
 * 应用入口, 保存全局的 Application 实例, 并初始化各模块
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; after that it holds the one Application of the process.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any module starts, so code that runs during their init can already call
        // getInstance.
        instance = this;
        // A debuggable build is a debug build: it shows the developer entries and reads the saved
        // server URLs.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // MMKV must be initialized before any instance is opened, so it comes first.
        MMKV.initialize(this);
        AppManager appManager = AppManager.getInstance();
        appManager.init(this);
        appManager.setAppVersionCode(BuildConfig.VERSION_CODE);
        appManager.setAppVersionName(BuildConfig.VERSION_NAME);
        appManager.setBuileTime(BuildConfig.package_time);
        appManager.setBuildType(debug ? BuildType.DEBUG : BuildType.RELEASE);

        // Release builds log nothing: LogUtil is off and XLog's NONE level drops every message.
        // Debug builds print to logcat and also write files under the external cache's log folder.
        LogUtil.Companion.enable(debug);
        LogToFile.isDebug = debug;
        XLog.init(debug ? LogLevel.ALL : LogLevel.NONE, new AndroidPrinter(),
                new FilePrinter.Builder(getExternalCacheDir() + File.separator + "log").build());

        // Routes are registered before ARouter.init; a failure there throws IllegalStateException
        // and stops startup.
        RouteTable.register();
        ARouter.init(this);

        NetWorkStateManager.Companion.getInstance().init(this);
        PhoneManager.getInstance().init(this);

        // Calls time out after 30_000 ms, which is 30 seconds, and failed connections are retried;
        // the headers start from the cleared user-info set.
        DYHttpRequester.INSTANCE.init(new Config.Build().setCallTimeout(30_000).setRetryOnConnectionFailure(true).build(),
                HeadUtil.INSTANCE.getClearedUserInfoHead(), debug);
        DYHttpRequester.INSTANCE.setDefaultUrl(ServerUrlManager.INSTANCE.getUsingApiUrl());
        H5UrlBuilderKt.setSERVER_H5_URL(ServerUrlManager.INSTANCE.getUsingH5Url());
        // The login check is a lambda, so MQTT reads the current login state each time it calls it
        // rather than the state at startup.
        MqttManager.INSTANCE.init(ServerUrlManager.INSTANCE.getUsingMqttUrl(), () -> UserManager.getInstance().isLogin());

        ImManager.getInstance().init(this, ImManager.ImType.IM_TYPE_TIM,
                new ImConfig.Builder().setTimAppId(BuildConfig.tim_app_id).build(), debug);
        CloudUtil.INSTANCE.init(this);

        SensorsDataModel.Companion.init(this, BuildConfig.sensor_data_server, debug);
        // Both timers start here, so their spans are measured from application start.
        SensorsDataModel.Companion.trackTimerStart("app_start_to_splash");
        SensorsDataModel.Companion.trackTimerStart("start_to_register");
        AppsFlyerModel.Companion.init(this, "");
    }
}
