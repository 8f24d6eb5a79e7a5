/*
 * Loads imageUrl into view through ImageLoaderProxy, skipping the request whenever isMoving is
 * true.
 */
package cn.bellevio.common.component.image

import android.widget.ImageView

fun setImage(view: ImageView, isMoving: Boolean, imageUrl: String, defaultRes: Int = 0) {
    if (!isMoving) {
        ImageLoaderProxy.getInstance().displayImage(imageUrl, view, defaultRes)
    }
}
