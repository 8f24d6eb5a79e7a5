package cn.bellevio.common.utils.photo

import android.app.Activity
import android.widget.ImageView

import cn.bellevio.common.R
import cn.bellevio.common.component.image.ImageLoaderProxy

import com.lzy.imagepicker.loader.ImageLoader

class ImagePickerDisplayer : ImageLoader {
    override fun displayImage(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        //pick list
        ImageLoaderProxy.getInstance().displayImage("file://$path", imageView, R.drawable.common_photo_default)
    }

    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        //check model
        ImageLoaderProxy.getInstance().displayImage("file://$path", imageView, R.drawable.common_photo_default)
    }

    /**
     * Does nothing, so the proxy's cache is left untouched when the picker asks to clear memory.
     */
    override fun clearMemoryCache() {
        //ignore clear cache
    }
}
