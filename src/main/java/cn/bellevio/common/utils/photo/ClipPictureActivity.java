/*
 * Activity that shows the image at a passed path for cropping and returns the cropped bytes to its
 * caller. The static start methods pack the path and a source code into extras, and onCreate
 * restores them. initData asks CoroutinesUtil to load the image, and the confirm button asks it to
 * produce the crop. Both jobs report back through the nested handler, which either shows the
 * loaded bitmap or sets the result with the bytes and source code and then finishes.
 */
package cn.bellevio.common.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.bellevio.base.mvvm.view.BaseMvvmActivity;
import cn.bellevio.common.R;
import cn.bellevio.common.utils.ActivityIntentUtil;
import cn.bellevio.common.utils.FileUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;

public class ClipPictureActivity extends BaseMvvmActivity {

    private ImageView mImgOk;
    private ImageView mImgDel;
    private ClipImageLayout clipImageLayout;
    private String imagePath;
    // 预览图引用的Bitmap，用于回收使用
    private Bitmap bitmap;
    /**
     * Built with the no-argument Handler constructor, so its messages are handled on the looper of
     * the thread that constructs the activity.
     */
    private ClipActivityHandle threadHandle = new ClipActivityHandle(this);

    private static class ClipActivityHandle extends Handler {
        /**
         * The soft reference lets the activity be reclaimed while background work is pending;
         * handleMessage then drops the message.
         */
        private final SoftReference<ClipPictureActivity> mOuterInstance;

        ClipActivityHandle(ClipPictureActivity outer) {
            this.mOuterInstance = new SoftReference<ClipPictureActivity>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            final ClipPictureActivity activity = mOuterInstance.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_IMAGE_DATA:
                    // Result messages must carry the cropped image as a byte array in obj.
                    byte[] imageData = (byte[]) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra(IMAGE_DATA, imageData);
                    intent.putExtra(RESULT_FROM, activity.from);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    break;
                case HANDLER_IMAGE_LOAD:
                    // Rotation degrees arrive in arg1 and the bitmap in obj; a null bitmap shows
                    // nothing.
                    int degree = msg.arg1;
                    activity.bitmap = (Bitmap) msg.obj;
                    if (activity.bitmap != null) {
                        if (degree == 0){
                            activity.clipImageLayout.setImageBitmap(activity.bitmap);
                        }else{
                            // The field keeps the unrotated bitmap, and that is the one onDestroy
                            // recycles.
                            activity.clipImageLayout.setImageBitmap(FileUtil.rotaingBitmap(degree, activity.bitmap));
                        }
                    }
                    break;

            }
        }
    }

    /**
     * These are the message what codes the handler accepts; any other value is ignored.
     */
    public static final int HANDLER_IMAGE_DATA = 1;
    public static final int HANDLER_IMAGE_LOAD = 2;

    /**
     * 请求裁剪图片的路径
     */
    public static final String CLIP_IMAGE_PATH = "clip_image_path";
    /**
     * 裁剪图片完成后，返回的image字节数组
     */
    public static final String IMAGE_DATA = "image_data";

    /**
     * 注册界面
     */
    public static final int FROM_REGIST = 1;
    /**
     * 我的页面上传头像
     */
    public static final int FROM_TAB_MINE_UPLOAD_HEAD = 2;
    /**
     * 用户个人信息修改界面
     */
    public static final int FROM_EDIT_USERINFO = 4;

    /**
     * 更换背景
     */
    public static final int FROM_CHANGE_BACKGROUND = 9;
    /**
     * result中返回来源的key
     */
    public static final String RESULT_FROM = "result_from";

    /**
     * 从哪里进入
     */
    private static final String ACTIVITY_KEY_FROM = "from";
    /**
     * Source code that picks the layout and is echoed back in the result. It stays FROM_REGIST
     * only when no saved state or extras bundle exists, because getInt returns 0 for a missing
     * key.
     */
    private int from = FROM_REGIST;

    @Override
    protected int setContentLayoutId() {
        // Only FROM_CHANGE_BACKGROUND uses the rectangular crop layout; every other source uses
        // the default one.
        return from == FROM_CHANGE_BACKGROUND ? R.layout.clippicture_rectangle_activity : R.layout.clippicture_activity;
    }

    @Override
    protected void initView() {
        clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        mImgDel = (ImageView) findViewById(R.id.clip_iv_del);
        mImgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipPictureActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImgOk = (ImageView) findViewById(R.id.clip_iv_ok);
        mImgOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the layout and handler to CoroutinesUtil, whose HANDLER_IMAGE_DATA reply
                // the handler turns into the result.
                CoroutinesUtil.finishClipImage(threadHandle, clipImageLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 解析数据
        if (null != savedInstanceState) {
            imagePath = savedInstanceState.getString(CLIP_IMAGE_PATH);
            from = savedInstanceState.getInt(ACTIVITY_KEY_FROM);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                imagePath = bundle.getString(CLIP_IMAGE_PATH);
                from = bundle.getInt(ACTIVITY_KEY_FROM);
            }
        }
        // The fields are set before super.onCreate, so anything the base class calls during it,
        // such as setContentLayoutId, already sees the real source.
        super.onCreate(savedInstanceState);
    }

    public static void startCropImageActivityFromActivity(Activity context, int from, String imagePath) {
        // An empty path launches nothing, so the caller receives no result.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(CLIP_IMAGE_PATH, imagePath);
        bundle.putInt(ACTIVITY_KEY_FROM, from);
        // Uses the fixed request code 0x397, which callers must match when reading the result.
        ActivityIntentUtil.openResultActivity(context, ClipPictureActivity.class, bundle, 0x397);
    }

    public static void startCropImageActivityFromFragment(Activity app, Fragment context, int from, String imagePath, int requestCode) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(CLIP_IMAGE_PATH, imagePath);
        bundle.putInt(ACTIVITY_KEY_FROM, from);
        // Unlike the activity variant, the request code here comes from the caller.
        ActivityIntentUtil.openResultActivity(app, context, ClipPictureActivity.class, requestCode, bundle);
    }

    @Override
    public void initData() {
        CoroutinesUtil.initClipPictureActivityData(imagePath, threadHandle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Path and source are saved so onCreate can restore them after recreation.
        if (null != savedInstanceState) {
            savedInstanceState.putString(CLIP_IMAGE_PATH, imagePath);
            savedInstanceState.putInt(ACTIVITY_KEY_FROM, from);
        }
    }

}
