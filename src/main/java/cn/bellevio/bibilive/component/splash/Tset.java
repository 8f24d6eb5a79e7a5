/*
 * Entry point that asks the ARouter singleton to navigate to one fixed route path.
 */
package cn.bellevio.bibilive.component.splash;

import com.alibaba.android.arouter.launcher.ARouter;

public class Tset {

    public static void main(String[] args) {
        ARouter.getInstance().build("/account/login_activity_test").navigation();
    }
}
