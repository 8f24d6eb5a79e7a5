package cn.bellevio.common.component.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Blurs the loaded bitmap with a box blur of the given radius in pixels (at least 1), run twice
 * across and twice down so it comes close to a Gaussian blur.
 */
class GlideBlurformation(context: Context, radius: Int) : BitmapTransformation() {

    private val radius = radius.coerceAtLeast(1)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(2) {
            blur(pixels, buffer, width, height, 1, width)
            blur(buffer, pixels, height, width, width, 1)
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * One box-blur pass over lines of `length` pixels, `count` lines: pixel i of a line sits at
     * start + i * step, and line j starts at j * lineStep.
     */
    private fun blur(src: IntArray, dst: IntArray, length: Int, count: Int, step: Int, lineStep: Int) {
        val window = radius * 2 + 1
        for (line in 0 until count) {
            val start = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            for (k in -radius..radius) {
                val p = src[start + k.coerceIn(0, length - 1) * step]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until length) {
                dst[start + i * step] = (a / window shl 24) or (r / window shl 16) or (g / window shl 8) or (b / window)
                val out = src[start + (i - radius).coerceIn(0, length - 1) * step]
                val inn = src[start + (i + radius + 1).coerceIn(0, length - 1) * step]
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun equals(other: Any?): Boolean = other is GlideBlurformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    private companion object {
        const val ID = "cn.bellevio.common.component.image.GlideBlurformation"
    }
}
