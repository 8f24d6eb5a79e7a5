package cn.bellevio.common.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载基类
 */

public interface ImageLoader {

    /**
     * Sets up the backing loader with the given Context; what it prepares depends on the
     * implementation.
     */
    void init(Context context);

    /**
     * 加载图片
     *
     * @param url       路径
     * @param imageView 载体
     * @param defResId  默认图
     */
    void displayImage(String url, ImageView imageView, int defResId);

    /**
     * 加载bitmap 到控件背景
     *
     * @param url  图片路径
     * @param view 背景容器
     * @param res  默认图片
     */
    void displayImageBackground(String url, View view, int res);

    void displayImage(File file, ImageView imageView);

    void displayImage(String url, ImageView imageView, int postionResId, int w, int h);

    void displayImage(String url, ImageView imageView, int postionResId, ImageLoadingListener listener);

    /**
     * RequestOptions is a Glide type, so every implementation must accept Glide options whatever
     * it uses to load.
     */
    void displayImage(String url, ImageView imageView, int postionResId, RequestOptions requestOptions, ImageLoadingListener listener);

    void clearCache(String url);

    /**
     * 同步读取bitmap本地
     *
     * @param url       路径
     * @return
     */
    Bitmap loadImageSync(String url);

    /**
     * 异步读取bitmap
     *
     * @param url       路径
     * @param listener
     */
    void loadImage(String url, ImageLoadingListener listener);

    /**
     * Unlike the overload without a Context, this one lets the caller choose the Context the load
     * is made against.
     */
    void loadImage(Context context, String url, ImageLoadingListener listener);

    /**
     * 同步读取图片到本地
     *
     * @param url       路径
     * @return
     */
    File loadImage(Context context, String url);

    /**
     * 显示高斯模糊的图片
     * @param url
     * @param imageView
     * @param defResId
     * @param blurRadius
     */
    void displayBlurImage(String url, ImageView imageView, int defResId, int blurRadius);

    /**
     * The default body does nothing: an implementation that does not override it leaves the view
     * as it is and never calls the listener.
     */
    default void showImageView(String url, ImageView imageView, Drawable placeHolder, ImageLoadingListener listener) {
    }
}
