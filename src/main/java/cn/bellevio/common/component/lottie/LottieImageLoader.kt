/*
 * Loads a Lottie animation from a URL into a LottieAnimationView. When no URL is given it clears
 * the view, and when loading fails it runs an optional callback and logs the error.
 */
package cn.bellevio.common.component.lottie

import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.log.LogUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener

object LottieImageLoader {
    /**
     * lottie animation
     * @param imageUrl 图片地址
     * @param lottieAnimationView 图片容器
     */
    fun displayImage(
        imageUrl:String?, lottieAnimationView: LottieAnimationView,failCallback:(() -> Unit)?=null
    ) {
        // A null or empty URL clears any previous drawable instead of starting a load.
        if (imageUrl.isNullOrEmpty())
            lottieAnimationView.setImageDrawable(null)
        else {
            lottieAnimationView.setAnimationFromUrl(imageUrl)
            // On failure the caller's callback runs first, then the error goes to both log
            // helpers.
            lottieAnimationView.setFailureListener(LottieListener<Throwable> { throwable ->
                failCallback?.invoke()
                LogUtil.d("LottieImageLoader", throwable.toString())
                LogToFile.d(
                    LogToFile.LOG_TO_FILE_TAG_LOTTIE, "lottie res error ${throwable.message}"
                )
            })
        }
    }
}
