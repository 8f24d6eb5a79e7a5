/*
 * Moves and draws one chip bitmap on a Canvas, one step per frame, from an origin toward a
 * destination. The bitmap for each tag is decoded once and cached in the SparseArray passed to the
 * constructor, so chips of the same tag share it. A target is set by the four-value constructor,
 * updateDesRect or updatePosition, and updateDD splits the offset into per-axis steps using a
 * random speed. Each drawSelf call advances one step through logic and returns true while the chip
 * is still moving. Subclasses supply getTag, which selects the drawable.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.saizi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.util.SparseArray
import cn.bellevio.base.BaseApplication
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.voiceroom.R
import java.util.Random
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

abstract class SaiziObject {

    protected lateinit var paint: Paint

    protected lateinit var bitmap: Bitmap

    protected var object_width = 0

    protected var object_height = 0

    /**
     * Current top-left drawing position, advanced by logic on each frame.
     */
    @Volatile
    protected var object_x = 0f

    @Volatile
    protected var object_y = 0f

    /**
     * Start point, set from the constructor array, from updateOrigin, or from the current position
     * in updatePosition.
     */
    protected var orign_x = 0f

    protected var orign_y = 0f

    /**
     * Target top-left position; logic snaps object_x/object_y here once they are within speed of
     * it.
     */
    @Volatile
    protected var des_x = 0f

    @Volatile
    protected var des_y = 0f

    protected var dx = 0f

    protected var dy = 0f

    /**
     * Angle from the vertical, atan(dx/dy), used to split speed into speed_x and speed_y.
     */
    protected var angel = 0.0

    protected var speed_x = 0f

    protected var speed_y = 0f

    /**
     * Total step length per frame, chosen in the constructors as 40 to 59.
     */
    protected var speed = 0

    /**
     * Only checked in drawSelf: a stopped chip with alpha 0 is not drawn.
     */
    protected var alpha = 255

    private val random = Random()

    protected fun getRandom(): Random {
        return random
    }

    abstract fun getTag(): Int

    constructor(bitmaps: SparseArray<Bitmap>) {
        // Reuses the cached bitmap for this tag. Otherwise it decodes the tag's drawable, scales
        // it to a 30dp square and stores it, so later chips of the same tag skip decoding. Unknown
        // tags fall back to the 10 chip image.
        var local: Bitmap? = bitmaps[getTag()]
        if (local == null) {
            val res = when (getTag()) {
                SAIZI_TYPE_10 -> {
                    R.drawable.yx_icon_cdx_cm_10
                }
                SAIZI_TYPE_300 -> {
                    R.drawable.yx_icon_cdx_cm_300
                }
                SAIZI_TYPE_600 -> {
                    R.drawable.yx_icon_cdx_cm_600
                }
                SAIZI_TYPE_1K -> {
                    R.drawable.yx_icon_cdx_cm_1k
                }
                SAIZI_TYPE_6K -> {
                    R.drawable.yx_icon_cdx_cm_6k
                }
                else -> R.drawable.yx_icon_cdx_cm_10
            }

            var bit = BitmapFactory.decodeResource(BaseApplication.getInstance().resources, res)
            val e = DisPlayUtil.dp2px(30)
            bit = ChangeBitmapUtil.zoomImg(bit, e, e)
            local = bit
            bitmaps.put(getTag(), local)

        }
        this.bitmap = local
        // Random per-chip speed in 40..59, so chips move at differing rates.
        speed = 40 + random.nextInt(20)

        object_width = bitmap.width
        object_height = bitmap.height
    }

    constructor(paint: Paint, bitmaps: SparseArray<Bitmap>, floatArray: FloatArray) {
        this.paint = paint
        var local: Bitmap? = bitmaps[getTag()]
        if (local == null) {
            val res = when (getTag()) {
                SAIZI_TYPE_10 -> {
                    R.drawable.yx_icon_cdx_cm_10
                }
                SAIZI_TYPE_300 -> {
                    R.drawable.yx_icon_cdx_cm_300
                }
                SAIZI_TYPE_600 -> {
                    R.drawable.yx_icon_cdx_cm_600
                }
                SAIZI_TYPE_1K -> {
                    R.drawable.yx_icon_cdx_cm_1k
                }
                SAIZI_TYPE_6K -> {
                    R.drawable.yx_icon_cdx_cm_6k
                }
                else -> R.drawable.yx_icon_cdx_cm_10
            }

            var bit = BitmapFactory.decodeResource(BaseApplication.getInstance().resources, res)
            val e = DisPlayUtil.dp2px(30)
            bit = ChangeBitmapUtil.zoomImg(bit, e, e)
            local = bit
            bitmaps.put(getTag(), local)

        }
        this.bitmap = local

        object_width = bitmap.width
        object_height = bitmap.height

        // Array order is origin x, origin y, destination x, destination y; any other length
        // throws.
        if (floatArray.size != 4) throw RuntimeException("intArray.size!=4!!!")
        orign_x = floatArray[0]
        orign_y = floatArray[1]

        des_x = floatArray[2]
        des_y = floatArray[3]

        dx = abs(des_x - orign_x)
        dy = abs(des_y - orign_y)

        // Example: origin (0,0) to (30,40) gives dx 30, dy 40 and angle atan(0.75). With speed 50
        // this yields speed_x 30 and speed_y 40. The signs are flipped when the destination lies
        // left of or above the origin.
        angel = atan(dx.toDouble() / dy.toDouble())

        speed = 40 + random.nextInt(20)

        speed_x = (sin(angel) * speed).toFloat() * (if (des_x < orign_x) -1 else 1)
        speed_y = (cos(angel) * speed).toFloat() * (if (des_y < orign_y) -1 else 1)
    }

    fun updatePaint(paint: Paint) {
        this.paint = paint
    }

    /**
     * x正右y正下
     * x正左y负上
     * x负左y负上
     * x负右y正下
     */

    /**
     * 更新动画位置  x正右y正下  x正左y负上  x负左y负上  x负右y正下
     * dx代表x偏移量
     * dy带表y偏移量
     */
    fun updatePosition(dx: Float, dy: Float) {
        // Starts a new leg from the current position, offset by dx/dy. The angle and speeds are
        // left unchanged, so the step direction stays that of the previous leg.
        orign_x = object_x
        orign_y = object_y
        des_y = orign_y + dy
        des_x = orign_x + dx
        this.dx = dx
        this.dy = dy
    }

    /**
     * 更新初始位置
     */
    fun updateOrigin(orignRect: Rect) {
        // The rectangle's centre becomes both origin and current position, so the chip jumps
        // there.
        orign_x = (orignRect.left + orignRect.width() / 2).toFloat()
        orign_y = (orignRect.top + orignRect.height() / 2).toFloat()
        object_x = orign_x
        object_y = orign_y
    }

    /**
     *  更新随机终点  如果已经在终点位置，并且isCenter为false，不用更新
     */
    fun updateDesRect(desRect: Rect, alpha: Int = 255, isCenter: Boolean = false) {
        this.alpha = alpha

        // A chip already inside the rectangle keeps its target unless centring is requested; alpha
        // is still updated first.
        if (judgeInRect(desRect) && !isCenter) return
        val des_left = desRect.left
        val des_right = desRect.right - object_width
        val des_top = desRect.top
        val des_bottom = desRect.bottom - object_height

        // Picks a random value in [left, right); when the range is empty or negative it returns
        // left, as with a rectangle narrower than the bitmap.
        val func: (left: Int, right: Int) -> Int = { left: Int, right: Int ->
            val abs = right - left
            if (abs > 0) left + random.nextInt(abs)
            else left
        }
        // Right and bottom were reduced by the bitmap size, so the whole bitmap stays inside the
        // rectangle.
        des_x = func(des_left, des_right).toFloat()
        des_y = func(des_top, des_bottom).toFloat()

        if (isCenter) {

            des_x = ((desRect.left + desRect.right) / 2 - object_width / 2).toFloat()//将bitmap置为中心点
            des_y = ((desRect.top + desRect.bottom) / 2 - object_height / 2).toFloat()//将bitmap置为中心点
        }
        // The direction is computed from the current position, not from orign_x/orign_y.
        updateDD(des_x - object_x, des_y - object_y)
    }

    /**
     * 判断当前位置是否在终点矩形区域内
     */
    private fun judgeInRect(desRect: Rect): Boolean {

        // Uses inclusive float ranges ending at right-1 and bottom-1, so a position on the right
        // or bottom edge counts as outside.
        return object_x in desRect.left.toFloat()..(desRect.right - 1).toFloat() && object_y in desRect.top.toFloat()..(desRect.bottom - 1).toFloat()

    }

    private fun updateDD(dx: Float, dy: Float) {
        this.dx = dx
        this.dy = dy
        // Signs come from the offsets and magnitudes from sin/cos. For example, dx -30, dy 40 and
        // speed 50 give speed_x -30 and speed_y 40. A zero dx gets sign -1, but sin(0) makes
        // speed_x zero.
        val signX = if (this.dx > 0) 1 else -1
        val signY = if (this.dy > 0) 1 else -1

        angel = atan(this.dx.toDouble() / this.dy.toDouble())

        speed_y = (signY * abs((cos(angel) * speed).toFloat())).toFloat()

        speed_x = (signX * abs((sin(angel) * speed).toFloat())).toFloat()


    }

    /**
     * @return true 偏移未完成
     */
    fun drawSelf(canvas: Canvas?, fragmentShow: Boolean = true): Boolean {
        // A null canvas reports the move as unfinished without advancing it.
        if (canvas == null) return true
        // The position is advanced before drawing, so each call moves one step.
        val logic = logic()

        if (alpha != 0 || logic) {
            canvas.save()
            // Clips to the bitmap bounds at the new position; save/restore keeps the clip from
            // affecting later draws on the same canvas.
            canvas.clipRect(object_x, object_y, object_x + bitmap.width, object_y + bitmap.height)
            // When fragmentShow is false, the step still happens but nothing is drawn.
            if (fragmentShow)
                canvas.drawBitmap(bitmap, object_x, object_y, paint)
            canvas.restore()
        }
        return logic
    }

    /**
     * @return true 偏移未完成
     */
    fun logic(): Boolean {
        var flag = false
        // Each axis steps by its component while farther than the full speed away, then snaps to
        // the target; for example, 30 px away with speed 50 snaps at once. The result is true
        // while either axis stepped.
        if (abs(object_y - des_y) > speed) {
            object_y += speed_y
            flag = true
        } else {
            object_y = des_y
        }

        if (abs(object_x - des_x) > speed) {
            object_x += speed_x
            flag = true
        } else {
            object_x = des_x
        }

        if (!flag) Log.d("=======logic======", "logic")

        return flag
    }
}
