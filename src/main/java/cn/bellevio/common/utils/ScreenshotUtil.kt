/*
 * Produces bitmaps from Views: a scaled copy of the drawing cache is blurred with RenderScript and
 * can then be tinted with a translucent color. getAlphaShotColor chains getScreenShot, doBlur and
 * addAlphaColor, and each step recycles the bitmap it received, so the caller keeps only the final
 * result. A null from the screenshot step passes through as null.
 */
package cn.bellevio.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import cn.bellevio.common.component.log.LogUtil

/**
 * 截屏工具类
 */
object ScreenshotUtil {
    /**
     * 获取某个View缩放并模糊后的截屏
     */
    fun getScreenShot(
        view: View?, scale: Float = 0.05f
    ): Bitmap? {
        //正常获取Bitmap截屏
        if (view != null && view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.isDrawingCacheEnabled = true
            val drawingCache = view.drawingCache
            val matrix = Matrix()
            // The matrix shrinks the copy, e.g. a 1080x1920 view at the default 0.05 gives about
            // 54x96, which keeps the blur input small.
            matrix.postScale(scale, scale)
            val bitmap = Bitmap.createBitmap(
                drawingCache, 0, 0, view.measuredWidth, view.measuredHeight, matrix, false
            )
            LogUtil.d("测试bitmap内存大小--------111", drawingCache?.byteCount.toString())
            LogUtil.d("测试bitmap内存大小--------222", bitmap?.byteCount.toString())
            view.isDrawingCacheEnabled = false
            // The cache is recycled only after the scaled copy exists; the copy itself is recycled
            // later inside doBlur.
            recyclerBitmap(drawingCache)
            return doBlur(bitmap, view.context)
        }
        return null
    }

    //生成View的bitmap
    fun createViewBitmap(v: View?, scale: Int = 1): Bitmap? {
        if (null == v) return null
        // Integer division sets the output size, e.g. 1080/4 = 270, and the canvas scale of
        // 1/scale shrinks the drawing to match; measured size over scale must be at least 1, since
        // createBitmap rejects zero sizes.
        val bitmap = Bitmap.createBitmap(
            v.measuredWidth / scale, v.measuredHeight / scale, Bitmap.Config.RGB_565
        )
        val c = Canvas(bitmap)//产生一个按比例缩小的画布
        c.scale(1f / scale, 1f / scale)
        v.draw(c)//把View上面的内容画到画布上
        return bitmap;
    }

    /**
     * 对位图进行模糊处理
     */
    fun doBlur(inputBitmap: Bitmap, context: Context?): Bitmap? {
        // The input is consumed: it is recycled once the blur kernel has written into outAlloc, so
        // callers must not reuse it.
        if (context == null) return null
        //创建一个Bitmap来使用作为模糊输出
        val outBitmap = Bitmap.createBitmap(inputBitmap)

        //创建一个RenderScript
        val rs = RenderScript.create(context)

        //创建模糊脚本
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        //为输入和输出创建分配
        val inAlloc = Allocation.createFromBitmap(rs, inputBitmap)

        val outAlloc = Allocation.createFromBitmap(rs, outBitmap)
        //设置一个1到25的数据来控制模糊的程度
        blurScript.setRadius(15f)
        //将输入设置为脚本指定的分配
        blurScript.setInput(inAlloc)
        blurScript.forEach(outAlloc)
        LogUtil.d("测试bitmap内存大小--------333", "" + inputBitmap.byteCount)
        recyclerBitmap(inputBitmap)//手动回收，否则占运行内存
        //复制输出到输出位图
        outAlloc.copyTo(outBitmap)
        // The RenderScript objects are destroyed only after the result has been copied back into
        // outBitmap.
        inAlloc.destroy(); outAlloc.destroy(); blurScript.destroy(); rs.destroy()
        LogUtil.d("测试bitmap内存大小--------444", "" + outBitmap.byteCount)
        return outBitmap
    }

    /**
     * Skips nulls and already recycled bitmaps, so passing the same bitmap twice recycles it once.
     */
    fun recyclerBitmap(vararg bitmaps: Bitmap?) {
        // 手动去回收，防止占用运行内存
        try {
            for (bitmap in bitmaps) {
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 给bitmap叠加一层半透明颜色
     */
    fun addAlphaColor(bitmap: Bitmap?, alphaColor: Int = Color.parseColor("#40ffffff")): Bitmap? {
        // The input is recycled after being drawn, so the returned RGB_565 copy is the only usable
        // result; SRC_ATOP blends the color over the drawn pixels.
        if (null == bitmap) return null
        val white = Bitmap.createBitmap(
            bitmap.width,  // 宽度
            bitmap.height, // 高度
            Bitmap.Config.RGB_565 // 创建图片使用的像素深度
        )
        val paint = Paint()  //创建画笔

        paint.isAntiAlias = true // 设置抗锯齿
        val canvas = Canvas(white)
        // 画上参数中的bitmap
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // 叠加半透明颜色
        canvas.drawColor(
            alphaColor, PorterDuff.Mode.SRC_ATOP
        )
        recyclerBitmap(bitmap)
        return white
    }


    /**
     * 获取某个View的带有颜色且半透明的截屏
     */
    fun getAlphaShotColor(view: View?, scale: Float = 0.05f,
                          alphaColor: Int = Color.parseColor("#7f000000")): Bitmap?
    = addAlphaColor(getScreenShot(view, scale), alphaColor)


}
