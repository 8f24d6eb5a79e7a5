/*
 * Fills a MineEditPreViewActivity's fields from its launch Intent: the two serialized extras
 * become the user home info and photo list byte arrays, and the request flag is read as a boolean.
 */
package cn.bellevio.account.mine.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Generated code. Do not modify!
public class MineEditPreViewActivity$$ARouter$$Autowired implements ISyringe {
private SerializationService serializationService;

@Override
public void inject(Object target) {
serializationService = ARouter.getInstance().navigation(SerializationService.class);
MineEditPreViewActivity substitute = (MineEditPreViewActivity) target;
substitute.mRspUserHomeInfoGet = (byte[]) substitute.getIntent().getSerializableExtra("key_user_home_info");
substitute.mRspUserAlbumPhotoList = (byte[]) substitute.getIntent().getSerializableExtra("key_photo_list");
// An absent flag keeps the field's current value.
substitute.mIsReqData = substitute.getIntent().getBooleanExtra("key_is_req_data", substitute.mIsReqData);
}
}
