package cn.bellevio.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.bellevio.base.BaseApplication;

/**
 * Bitmap and drawable helpers.
 */
public class ImageUtils {

    /**
     * Width and height in px at which the drawable is drawn on this screen.
     */
    public static int[] calculatSize(int resId) {
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.instance, resId);
        if (drawable == null) {
            return new int[]{0, 0};
        }
        return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }

    /**
     * A copy of the picture with flag written in white on a dark band along its bottom edge,
     * so the shared image names its source.
     */
    public static Bitmap addShareFlag(Bitmap bitmap, String flag) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = result.getHeight();
        float textSize = Math.max(12f, width / 24f);
        float bandHeight = textSize * 2;

        Paint bandPaint = new Paint();
        bandPaint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRect(0, height - bandHeight, width, height, bandPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = height - bandHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(flag == null ? "" : flag, textSize / 2, baseline, textPaint);
        return result;
    }

    /**
     * Frees the bitmap's pixels; null or already recycled bitmaps are ignored.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
