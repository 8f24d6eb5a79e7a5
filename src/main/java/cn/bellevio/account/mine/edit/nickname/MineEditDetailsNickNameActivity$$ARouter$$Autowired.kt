/*
 * Copies the two intent extras of the nickname screen into the activity's public fields when
 * ARouter injects it, reading them under the activity's own key constants.
 */
package cn.bellevio.account.mine.edit.nickname

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras into [MineEditDetailsNickNameActivity]; ARouter finds this class by name.
 */
class `MineEditDetailsNickNameActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * Looked up again on every inject call.
     */
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineEditDetailsNickNameActivity
        // The user record arrives as a serialized byte array, which the activity parses into a
        // UserBase in its initData.
        substitute.mUserBaseByteArray = substitute.intent.getSerializableExtra(MineEditDetailsNickNameActivity.KEY_USER_BASE) as ByteArray
        // getStringExtra returns null when the extra is absent, so the target field is nullable.
        substitute.mNickNameBefore = substitute.intent.getStringExtra(MineEditDetailsNickNameActivity.KEY_NICK_NAME_BEFORE)
    }
}
