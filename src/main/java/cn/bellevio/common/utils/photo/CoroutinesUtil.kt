/*
 * Runs the clip-picture screen's slow image work in GlobalScope coroutines and returns results as
 * Messages through the caller's Handler, so they arrive on that Handler's thread. One path reads a
 * photo's rotation and a compressed bitmap. The other clips the layout, compresses the result and
 * turns it into bytes. The two calls share no state, and the launches are not tied to any
 * lifecycle.
 */
package cn.bellevio.common.utils.photo

import android.graphics.Bitmap
import android.os.Handler
import android.util.Log

import cn.bellevio.common.utils.ABIOUtil
import cn.bellevio.common.utils.FileUtil

import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoroutinesUtil {


    companion object {
        @JvmStatic
        fun initClipPictureActivityData(imagePath: String, handler: Handler) {
            GlobalScope.launch {
                val degree = FileUtil.readPictureDegree(imagePath)//初始化默认选择的照片角度
                val bitmap = FileUtil.getSmallBitmap(imagePath)//压缩原图
                Log.e("000000", "CoroutinesUtil   Line 236  getImagePathBack   initClipPictureActivityData: $degree   from: $bitmap")
                // Message 2 carries the rotation degree in both arg1 and arg2 and the compressed
                // bitmap as obj.
                handler.sendMessage(handler.obtainMessage(ClipPictureActivity.HANDLER_IMAGE_LOAD, degree, degree, bitmap))
            }
        }

        @JvmStatic
        fun finishClipImage(handler: Handler, clipImageLayout: ClipImageLayout) {
            GlobalScope.launch {
                val bitmap: Bitmap? = clipImageLayout.clip()
                // If clipping yields no bitmap or compression yields no stream, the coroutine ends
                // without sending anything, so the handler gets no message for that attempt.
                if (bitmap == null) {
                    return@launch
                }
                val isBm: InputStream? = FileUtil.compressImage(bitmap, 500)
                if (isBm == null) {
                    return@launch
                }
                // An IOException while reading bytes is swallowed and no message is sent; the
                // stream is closed in finally either way.
                try {
                    val btImg = ABIOUtil.InputStreamTOByte(isBm)
                    handler.sendMessage(handler.obtainMessage(ClipPictureActivity.HANDLER_IMAGE_DATA, btImg))
                } catch (e: IOException) {
                } finally {
                    ABIOUtil.closeIO(isBm)
                }
            }
        }
    }
}
