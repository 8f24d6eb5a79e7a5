/*
 * Copies the launch intent's enter-type extra into MineAttentionActivity.mEnterType. If the extra
 * is absent, the field's current value is kept, which defaults to 0.
 */
package cn.bellevio.account.mine.attentions

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动注入参数代码
 */
open class `MineAttentionActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a MineAttentionActivity makes this cast throw.
        val targetParent: MineAttentionActivity = target as MineAttentionActivity
        targetParent.mEnterType = targetParent.intent.getIntExtra("key_type_enter_attention_activity", targetParent.mEnterType)
    }

}
