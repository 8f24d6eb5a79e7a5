/*
 * Holds one particle's position, speed, rotation, alpha and scaled bitmap, and builds particles
 * for a given direction by randomising their start point and speed inside the drawing area. Scaled
 * bitmaps are shared through a static map keyed by width and a caller-supplied key, so particles
 * of equal width reuse one bitmap until clearBitmapHashMap recycles them all.
 */
package cn.bellevio.account.mall.dialog.homepage;

import android.graphics.Bitmap;

import cn.bellevio.common.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Flake {
    float x, y;
    float rotation;
    float rotationSpeed;
    float speed;
    Bitmap bitmap;
    int width, height;
    float alpha;
    /**
     * Static, so all views in the process share these entries; FlakeView.onDraw checks isRecycled
     * because clearBitmapHashMap can recycle bitmaps that flakes still hold.
     */
    public static HashMap<String,Bitmap> bitmapMap = new HashMap<String,Bitmap>();
    static Flake createFlake(float xRange, float yRange, AnimDirect direct, int maxSize, int minSize, int minSpeedX, int speedX, int minSpeedY, int speedY, float alpha, boolean isRotationEnable, String keyCache, Bitmap src) {
        Flake flake = new Flake();
        // maxSize may equal minSize, in which case the size is fixed
        flake.width = maxSize > minSize ? new Random().nextInt(maxSize - minSize) + minSize : minSize;
        // Height keeps the source aspect ratio, e.g. a 100x50 source at width 40 gives ratio 0.5
        // and height 20.
        float ratio = (float) src.getHeight() / (float) src.getWidth();
        flake.height = (int) (flake.width * ratio);
        flake.alpha = alpha;
        switch (direct) {
            // Starts below the view, y in [yRange, 2*yRange), with negative speed so it rises;
            // every branch calls nextInt on a range, so a zero width, height or speed spread
            // throws.
            case UP:
                flake.x = (float) Math.random() * (xRange - flake.width);
                flake.y = yRange + new Random().nextInt((int) yRange);
                flake.speed = -(new Random().nextInt(speedY) + minSpeedY);
                break;
            // Starts above the top with y in (-yRange, 0]; speed runs from minSpeedY to
            // minSpeedY+speedY-1 pixels per second, e.g. 50 and 100 give 50 to 149.
            case DOWN:
                flake.x = (float) Math.random() * (xRange - flake.width);
                flake.y = -new Random().nextInt(((int) yRange));
                flake.speed = new Random().nextInt(speedY) + minSpeedY;
                break;
            case LEFT:
                // x starts in [xRange, 2*xRange), right of the view, and the negative speed moves
                // it left.
                flake.x = xRange + new Random().nextInt((int) xRange);
                flake.y = (float) Math.random() * (yRange - flake.height);
                flake.speed = -(new Random().nextInt(speedX) + minSpeedX);
                break;
            case RIGHT:
                // x starts anywhere inside the view, not left of it.
                flake.x = new Random().nextInt((int) xRange);
                flake.y = (float) Math.random() * (yRange - flake.height);
                flake.speed = new Random().nextInt(speedX) + minSpeedX;
                break;
            // Placed like DOWN; FlakeView moves it left by the same amount it falls.
            case TOPRIGHTTOLEFTBOTTOM:
                flake.x = (float) Math.random() * (xRange - flake.width);
                flake.y = -new Random().nextInt(((int) yRange));
                flake.speed = new Random().nextInt(speedY) + minSpeedY;
                break;
            case   TOPLEFTTORIGHTBOTTOM:
                // x lies left of the view, e.g. xRange 600 and width 40 give x in (-140, -40].
                flake.x = 0 - (float) Math.random() * (xRange / 6) - flake.width;
                int randomY =  new Random().nextInt(((int) yRange));
                // Parity picks the side: even puts it up to yRange/4 below the top, odd up to
                // yRange/4 above; division is integer, so 7 gives -1.
                if(randomY % 2 ==0)
                {
                    flake.y = randomY / 4;
                }
                else
                {
                    flake.y = 0 - randomY / 4;
                }
                // Only a third of the random part is kept, e.g. speedY 100 and minSpeedY 50 give
                // 50 to 83.
                flake.speed = new Random().nextInt(speedY) / 3 + minSpeedY;
                // Alpha ends in [0.4, 0.99] and replaces the alpha argument: above 0.99 it drops
                // by 0.1, below 0.4 it gains 0.5, e.g. 0.2 becomes 0.7.
                float randomAlpha =  (float)Math.random();
                if(randomAlpha > 0.99f)
                {
                    randomAlpha = randomAlpha -0.1f;
                }
                if(randomAlpha < 0.4f)
                {
                    randomAlpha = randomAlpha + 0.5f;
                }
                flake.alpha = randomAlpha;
                break;
            default:
                flake.x = (float) Math.random() * (xRange - flake.width);
                flake.y = -new Random().nextInt(1000);
                flake.speed = new Random().nextInt(speedY) + 50;
                break;
        }
        if(isRotationEnable)
        {
            // Initial tilt lies in [-90, 90) degrees and spin in [-45, 45) degrees per second;
            // without rotation both stay 0.
            flake.rotation = (float) Math.random() * 180.0f - 90.0f;
            flake.rotationSpeed = (float) Math.random() * 90.0f - 45.0f;
        }
        Bitmap bitmap = null;
        // Height is not in the key since, for one source, it follows from width and the source
        // ratio.
        String imageKey = flake.width+"-"+keyCache;
        bitmap = bitmapMap.get(imageKey);
        if(null == bitmap)
        {
            bitmap = Bitmap.createScaledBitmap(src, flake.width, flake.height, true);
            bitmapMap.put(imageKey,bitmap);
        }
        flake.bitmap = bitmap;
        return flake;
    }
    public static void clearBitmapHashMap()
    {
        // Each cached bitmap is recycled before the map is emptied, so flakes still referencing
        // one hold a recycled bitmap.
        if(null != bitmapMap)
        {

            for (Map.Entry<String, Bitmap> entry : bitmapMap.entrySet()) {
                ImageUtils.recycleBitmap(entry.getValue());
            }
            bitmapMap.clear();
        }
    }
}
