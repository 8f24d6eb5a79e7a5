/*
 * Fills HomePageActivity.mUserUid from the launching intent's int extra
 * "key_type_enter_home_activity" when ARouter injects the activity. If the extra is absent, the
 * field's current value is kept as the default.
 */
package cn.bellevio.account.mine.homepage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomePageActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val homePageActivity = `object` as HomePageActivity
        homePageActivity.mUserUid = homePageActivity.intent.getIntExtra("key_type_enter_home_activity", homePageActivity.mUserUid);

    }

}
