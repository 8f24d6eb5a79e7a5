package cn.bellevio.base;

import android.app.Application;

/**
 * 应用入口, 保存全局的 Application 实例
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
