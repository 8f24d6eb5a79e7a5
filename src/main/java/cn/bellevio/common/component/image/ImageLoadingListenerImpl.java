/*
 * Implements every ImageLoadingListener callback with an empty body, so a caller can subclass it
 * and override only the callbacks it needs.
 */
package cn.bellevio.common.component.image;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLoadingListenerImpl implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri) {

    }

    @Override
    public void onLoadingFailed(String imageUri) {

    }

    @Override
    public void onLoadingComplete(Object imageUri, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
