/*
 * Callbacks an ImageLoader reports to during a load; the finished image arrives as a Bitmap in
 * onLoadingComplete.
 */
package cn.bellevio.common.component.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri);

    void onLoadingFailed(String imageUri);

    void onLoadingComplete(Object imageUri, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
