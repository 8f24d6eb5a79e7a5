/*
 * Implements ImageLoader with Glide, mostly through the GlideApp entry point. Methods that take an
 * ImageView get their context from that view and build RequestOptions from resId or a placeholder:
 * placeholder, fallback and error are set when one is given, and fitCenter is used otherwise. Any
 * exception while starting a request is caught, usually with no further action. Listener variants
 * call onLoadingStarted before the request and pass Glide's failure and ready callbacks on as
 * onLoadingFailed and onLoadingComplete. Methods without a view use BaseApplication's instance,
 * two of them block until they return a File or Bitmap, and clearCache chains the disk clear, the
 * memory clear and a recursive folder delete.
 */
package cn.bellevio.common.component.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.bellevio.base.BaseApplication

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.util.concurrent.ExecutionException

class GlideImageLoader : ImageLoader {
    /**
     * Empty: none of the methods below depend on anything set here.
     */
    override fun init(context: Context?) {
    }

    override fun displayImage(imageUrl: String?, imageView: ImageView?, resId: Int) {
        displayImage(imageUrl, imageView, resId, null)
    }

    /**
     * A null file is ignored; otherwise its absolute path is loaded as the URL with resId 0, so no
     * placeholder is set and fitCenter applies.
     */
    override fun displayImage(file: File?, imageView: ImageView?) {
        if (file == null) {
            return
        }
        displayImage(file.absolutePath, imageView, 0, null)
    }

    /**
     * Disk caching is NONE on both branches. width and height go to override before apply, and
     * since options sets no size, they are kept.
     */
    override fun displayImage(imageUrl: String?, imageView: ImageView?, resId: Int, width: Int, height: Int) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        val options = if (resId > 0) {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(resId).fallback(resId).error(resId)
        } else {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
        }
        try {
            GlideApp.with(context).load(imageUrl).override(width, height).apply(options).into(imageView)
        } catch (e: Exception) {
        }
    }

    override fun displayImage(imageUrl: String?, imageView: ImageView?, resId: Int, loadingListener: ImageLoadingListener?) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        // Started is reported before the request is built; if starting the request throws, the
        // empty catch means neither failed nor complete follows.
        loadingListener?.onLoadingStarted(imageUrl)
        val options = if (resId > 0) {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(resId)
                    .fallback(resId).error(resId)
        } else {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .fitCenter()
        }
        try {
            // asBitmap gives the listener a Bitmap, SIZE_ORIGINAL decodes at the source's full
            // dimensions instead of the view's size, and DATA keeps the undecoded source on disk.
            GlideApp.with(context).asBitmap().load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).apply(options).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingFailed(imageUrl)
                    // False lets Glide still put the error drawable or the bitmap into imageView
                    // after the listener has run.
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingComplete(imageUrl, resource)
                    return false
                }
            }).into(imageView)
        } catch (e: Exception) {
        }

    }

    /**
     * The caller's options are applied after override(SIZE_ORIGINAL), so any size they set
     * replaces it; no cache strategy or placeholder is added here.
     */
    override fun displayImage(imageUrl: String?, imageView: ImageView?, resId: Int, options: RequestOptions, loadingListener: ImageLoadingListener?) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        loadingListener?.onLoadingStarted(imageUrl)
        try {
            GlideApp.with(context).asBitmap().load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).apply(options).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingFailed(imageUrl)
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingComplete(imageUrl, resource)
                    return false
                }
            }).into(imageView)
        } catch (e: Exception) {
        }

    }

    /**
     * get() blocks until the original-size file is downloaded, so this belongs off the main
     * thread; a null context or any exception returns null.
     */
    override fun loadImage(context: Context?, imageUrl: String?): File? {
        return try {
            context ?: return null
            GlideApp.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        } catch (e: Exception) {
            null
        }

    }

    override fun loadImage(imageUrl: String?, loadingListener: ImageLoadingListener?) {
        // Uses the application instance as context; if that is null, the call returns without
        // notifying the listener.
        loadImage(BaseApplication.getInstance(), imageUrl, loadingListener)
    }

    override fun loadImage(context: Context?, imageUrl: String?, loadingListener: ImageLoadingListener?) {
        // The target has no view, so the bitmap reaches the caller only through onLoadingComplete.
        val target = object : SimpleTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                loadingListener?.onLoadingFailed(imageUrl)
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                loadingListener?.onLoadingComplete(imageUrl, resource)
            }
        }
        // A null context returns before onLoadingStarted, so the listener hears nothing at all.
        context ?: return
        loadingListener?.onLoadingStarted(imageUrl)
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        try {
            GlideApp.with(context).asBitmap().load(imageUrl).apply(options).into(target)
        } catch (e: Exception) {
            // Unlike the display methods, a throw while starting the request is reported as a
            // failure.
            loadingListener?.onLoadingFailed(imageUrl)
        }

    }

    override fun clearCache(imageUrl: String?) {
        // Runs Glide's disk clear, then its memory clear, which only works on the main thread,
        // then deletes the image_manager_disk_cache folder under externalCacheDir.
        BaseApplication.getInstance()?.apply {
            clearImageDiskCache(this)
            clearImageMemoryCache(this@apply)
            // If externalCacheDir is null, only the folder delete is skipped; both Glide clears
            // have already been called.
            val path = StringBuilder().append(externalCacheDir?.toString() ?: return@apply).append("/").append("image_manager_disk_cache").toString()
            deleteFolderFile(path, true)
        }
    }

    override fun loadImageSync(imageUrl: String?): Bitmap? {
        var bitmap: Bitmap? = null
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
        try {
            BaseApplication.getInstance()?.let {
                // get() blocks the calling thread until decoding ends. Interrupt and execution
                // failures leave bitmap null, other exceptions propagate, and a null application
                // instance also yields null.
                bitmap = Glide.with(it).asBitmap().load(imageUrl).apply(options).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        return bitmap
    }

    override fun displayBlurImage(imageUrl: String?, imageView: ImageView?, resId: Int, blurRadius: Int) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        val options = if (resId > 0) {
            // The blur is a bitmap transform built from blurRadius. DATA caches the unblurred
            // source, so another radius for the same URL can reuse the disk copy.
            RequestOptions.bitmapTransform(GlideBlurformation(context, blurRadius)).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(resId).fallback(resId).error(resId)
        } else {
            RequestOptions.bitmapTransform(GlideBlurformation(context, blurRadius)).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter()
        }
        try {
            GlideApp.with(context).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).load(imageUrl).apply(options).into(imageView)
        } catch (e: Exception) {
        }

    }

    //删除硬盘缓存
    fun clearImageDiskCache(context: Context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so there the work moves to a
            // new thread and this returns before the clear finishes; on other threads it runs
            // inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread(Runnable { GlideApp.get(context).clearDiskCache() }).start()
            } else {
                GlideApp.get(context).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //删除内存缓存
    fun clearImageMemoryCache(context: Context) {
        try {
            // When called from a background thread this does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                GlideApp.get(context).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 删除文件夹
     */
    private fun deleteFolderFile(filePath: String?, deleteThisPath: Boolean) {
        // Works depth-first. Children are always deleted, and this path only when deleteThisPath
        // is true. A directory is deleted only once it is empty, so one undeletable child keeps
        // all its ancestors. A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                val file = File(filePath)
                if (file.isDirectory) {// 处理目录
                    // listFiles() returns null on an I/O error; the !! then throws into the catch
                    // below, which stops work at this level.
                    val files = file.listFiles()!!
                    for (i in files.indices) {
                        deleteFolderFile(files[i].absolutePath, true)
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory) {// 如果是文件，删除
                        file.delete()
                    } else {// 目录
                        if (file.listFiles()!!.size == 0) {// 目录下没有文件或者目录，删除
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun displayImageBackground(imageUrl: String?, view: View?, resId: Int) {
        // Goes through the application-context loadImage, so the bitmap is decoded at original
        // size and the background is set from the callback rather than by Glide.
        loadImage(imageUrl, object : ImageLoadingListenerImpl() {
            override fun onLoadingComplete(arg0: Any?, bitmap: Bitmap?) {
                super.onLoadingComplete(arg0, bitmap)
                // Within this class, onLoadingComplete is only called with Glide's non-null
                // resource; failures go to onLoadingFailed, which this override leaves to
                // ImageLoadingListenerImpl.
                if (bitmap != null) {
                    val context = BaseApplication.getInstance()
                    view?.background = BitmapDrawable(context?.resources, bitmap)
                } else {
                    val context = BaseApplication.getInstance()
                    view?.background = context?.resources!!.getDrawable(resId)
                }
            }
        })
    }

    /**
     * Here the placeholder is a Drawable instead of a resource id, and RESOURCE caches the
     * decoded, transformed bitmap rather than the source data.
     */
    override fun showImageView(imageUrl: String?, imageView: ImageView?, placeHolder: Drawable?, loadingListener: ImageLoadingListener?) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        loadingListener?.onLoadingStarted(imageUrl)
        val options = if (placeHolder != null) {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeHolder).fallback(placeHolder).error(placeHolder)
        } else {
            RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter()
        }
        try {
            GlideApp.with(context).asBitmap().load(imageUrl).apply(options).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingFailed(imageUrl)
                    // With a listener, true consumes the event, so Glide sets neither the error
                    // drawable nor the bitmap on imageView and the listener has to display it.
                    // Without one, Glide displays it.
                    return loadingListener != null
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loadingListener?.onLoadingComplete(imageUrl, resource)
                    return loadingListener != null
                }
            }).into(imageView)
        } catch (e: Exception) {
        }

    }
}
