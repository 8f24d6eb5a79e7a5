package cn.bellevio.account.mine.edit.signature

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by ARouter through its class name to fill the activity's fields from the intent extras.
class `MineEditDetailsSignatureActivity$$ARouter$$Autowired`() : ISyringe {
    
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as MineEditDetailsSignatureActivity
        // These keys must match KEY_ENTER_USER_DETAIL and KEY_SIGNATURE_BEFORE. A missing user
        // detail extra leaves the field null.
        activity.mUserDetailByteArray = activity.intent.getSerializableExtra("key_enter_user_detail") as ByteArray?
        activity.mSignatureBefore = activity.intent.getStringExtra("key_signature_before")!!
    }
}
