/*
 * Loads images with the app's GlideApp entry point into ImageViews, or into callbacks that return
 * drawables, bitmaps or cached files. Each method first checks its view or context and returns
 * early if it is missing. It then builds a fresh RequestOptions with animation turned off and a
 * disk cache strategy, and hands the request to Glide, which finishes asynchronously. URL loads
 * cache the downloaded source data, while both showLocal overloads skip the disk cache. The
 * target-based methods bind nothing to a view, so callers must apply the delivered result
 * themselves.
 */
package cn.bellevio.common.component.image.newVersion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.bellevio.common.component.image.GlideApp
import cn.bellevio.common.component.image.ImageLoadingListener

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.io.File

import jp.wasabeef.glide.transformations.BlurTransformation

object GlideUtil {
    fun show(url: String?, view: ImageView?) {
        show(url, view, null)
    }

    /**
     * 拿到byteArray 显示
     */
    fun showTargetByteArray(context: Context, byteArray: ByteArray, targetView: ImageView) {
        // Glide is scoped to the given context's lifecycle, so the request can be cleared when
        // that context is destroyed.
        GlideApp.with(context)
            .load(byteArray)
            .into(targetView)
    }

    /**
     * A defaultImage of 0 means no placeholder, because 0 is never passed to placeholder.
     */
    fun showLocal(drawres: Int?, view: ImageView?, defaultImage: Int = 0) {
        if (drawres == null || view == null) {
            return
        }
        var options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()

        if (defaultImage != 0) {
            options.placeholder(defaultImage)
        }

        GlideApp.with(view.context)
            .load(drawres)
            .apply(options)
            .into(view)
    }

    fun showLocal(drawres: String?, view: ImageView?) {
        if (drawres == null || view == null) {
            return
        }
        var options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()

        GlideApp.with(view.context)
            .load(drawres)
            .apply(options)
            .into(view)
    }

    /**
     * With a null defaultImage there are no placeholder, error or fallback images. When it is set,
     * the same image shows while loading, on failure, and when url is null, because Glide uses the
     * fallback for a null model.
     */
    fun show(url: String?, view: ImageView?, defaultImage: Int?) {
        if (view == null) {
            return
        }
        var options = RequestOptions()
        if (defaultImage != null) {
            options.placeholder(defaultImage).error(defaultImage).fallback(defaultImage)
        }
        // DATA keeps only the original downloaded bytes on disk, not the resized result, so
        // another request for the same URL at a different size can reuse the download.
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()

        GlideApp.with(view.context)
            .load(url)
            .apply(options)
            .into(view)
    }

    /**
     * By default the blur uses radius 25 and sampling 1. The transformation applies only to the
     * loaded image, so the placeholder, error and fallback images stay sharp.
     */
    fun showWithBlurTransFormation(
        url: String?,
        view: ImageView?,
        defaultImage: Int?,
        radius: Int = 25,
        sampling: Int = 1
    ) {
        if (view == null) {
            return
        }
        val options = RequestOptions()
        if (defaultImage != null) {
            options.placeholder(defaultImage).error(defaultImage).fallback(defaultImage)
        }
        options.transform(BlurTransformation(radius, sampling))
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
        options.dontAnimate()

        GlideApp.with(view.context)
            .load(url)
            .apply(options)
            .into(view)
    }

    /**
     * Same as show but with no placeholder, error or fallback image, so the view keeps its
     * previous content until the load finishes.
     */
    fun showNo(
        url: String?,
        view: ImageView?
    ) {
        if (view == null) {
            return
        }
        var options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()

        GlideApp.with(view.context)
            .load(url)
            .apply(options)
            .into(view)
    }

    /**
     * target为background需要使用
     */
    fun showTarget(url: String?, view: View?, callback: ((Drawable) -> Unit)? = null) {
        // A null or empty url returns before any request is made, so the callback is not called at
        // all in that case.
        if (view == null || TextUtils.isEmpty(url)) {
            return
        }
        var options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()

        // The measured size is used once the view has been laid out. Before layout a dimension is
        // 0 and falls back to SIZE_ORIGINAL. For example, a view measured 300x0 requests width 300
        // with the original height.
        GlideApp.with(view.context)
            .asDrawable()
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Drawable>(
                if (view.measuredWidth > 0) view.measuredWidth else Target.SIZE_ORIGINAL,
                if (view.measuredHeight > 0) view.measuredHeight else Target.SIZE_ORIGINAL
            ) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // No failure handler is overridden, so when the load fails the callback is
                    // simply never invoked.
                    callback?.invoke(resource)
                }
            })
    }

    fun showTarget(
        url: String?,
        context: Context?,
        size: Int,
        callback: ImageLoadingListener
    ) {
        // An early return here happens before onLoadingStarted, so the listener receives no events
        // at all.
        if (context == null || TextUtils.isEmpty(url)) {
            return
        }
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
        // The started event fires synchronously. Complete or failed is delivered later, when Glide
        // finishes the request.
        callback.onLoadingStarted(url)
        GlideApp.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>(size, size) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onLoadingComplete(url, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onLoadingFailed(url)
                }
            })
    }

    fun showTargetFile(
        url: String?,
        context: Context?,
        sucess: ((File) -> Unit),
        fail: (() -> Unit)
    ) {
        if (context == null || TextUtils.isEmpty(url)) {
            return
        }

        var options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()

        // asFile delivers the file Glide holds in its disk cache for this url, not a copy in the
        // app's own storage.
        GlideApp.with(context)
            .asFile()
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<File>() {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    sucess.invoke(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    fail.invoke()
                }
            })
    }
}
