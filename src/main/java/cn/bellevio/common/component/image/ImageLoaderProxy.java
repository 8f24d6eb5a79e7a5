/*
 * Exposes the ImageLoader operations through one shared instance that forwards each call, with its
 * arguments unchanged, to a GlideImageLoader built when the instance is created. Callers get the
 * instance from getInstance, which creates it on first use and returns the same object afterwards.
 * No method adds logic of its own, so return values, callbacks and the effect of init all come
 * from the delegate.
 */
package cn.bellevio.common.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoaderProxy implements ImageLoader {


    /**
     * Holds 0, the value Android uses to mean no resource, for callers to pass as the placeholder
     * or default image id.
     */
    public static final int DEFAULT_IMG_RES = 0;
    private static ImageLoaderProxy imageLoaderProxy;
    /**
     * Set once in the constructor and never reassigned, so every forwarded call reaches the same
     * GlideImageLoader.
     */
    private ImageLoader imageLoader;

    private ImageLoaderProxy() {
        imageLoader = new GlideImageLoader();
    }

    /**
     * Builds the instance on the first call that finds the static field null; later calls return
     * that same object.
     */
    public static ImageLoaderProxy getInstance() {
        if (imageLoaderProxy == null) {
            imageLoaderProxy = new ImageLoaderProxy();
        }
        return imageLoaderProxy;
    }

    @Override
    public void init(Context context) {
        imageLoader.init(context);
    }

    @Override
    public void displayImage(String url, ImageView imageView, int postionResId) {
        imageLoader.displayImage(url, imageView, postionResId);
    }

    @Override
    public void displayImageBackground(String url, View view, int res) {
        imageLoader.displayImageBackground(url, view, res);
    }

    @Override
    public void displayImage(File file, ImageView imageView) {
        imageLoader.displayImage(file, imageView);
    }

    @Override
    public void displayImage(String url, ImageView imageView, int postionResId, int w, int h) {
        imageLoader.displayImage(url, imageView, postionResId, w, h);
    }

    @Override
    public void displayImage(String url, ImageView imageView, int postionResId, ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageView, postionResId, listener);
    }

    @Override
    public void displayImage(String url, ImageView imageView, int postionResId, RequestOptions requestOptions, ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageView, postionResId, requestOptions, listener);
    }

    @Override
    public void clearCache(String url) {
        imageLoader.clearCache(url);
    }

    @Override
    public Bitmap loadImageSync(String url) {
        return imageLoader.loadImageSync(url);
    }

    @Override
    public void loadImage(String url, ImageLoadingListener listener) {
        imageLoader.loadImage(url, listener);
    }

    @Override
    public void loadImage(Context context, String url, ImageLoadingListener listener) {
        imageLoader.loadImage(context, url, listener);
    }

    @Override
    public File loadImage(Context context, String url) {
        return imageLoader.loadImage(context, url);
    }

    @Override
    public void displayBlurImage(String url, ImageView imageView, int defResId, int blurRadius) {
        imageLoader.displayBlurImage(url, imageView, defResId,blurRadius);
    }

    /**
     * Overrides the interface's empty default, so this call reaches the delegate instead of doing
     * nothing here.
     */
    @Override
    public void showImageView(String url, ImageView imageView, Drawable placeHolder, ImageLoadingListener listener) {
        imageLoader.showImageView(url, imageView, placeHolder, listener);
    }
}
