/*
 * Copies the enter-type extra from the launching intent into MineGiftActivity's
 * mGiftActivityEnterType when ARouter injects the activity.
 */
package cn.bellevio.account.mine.gifts

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineGiftActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        with(target as MineGiftActivity) {
            // If the intent has no such key, the field keeps the value it already holds, which is
            // 0 unless it was changed earlier.
            mGiftActivityEnterType = intent.getIntExtra(MineGiftActivity.KEY_TYPE_ENTER_ATTENTION_ACTIVITY, mGiftActivityEnterType)
        }
    }
}
