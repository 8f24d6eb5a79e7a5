/*
 * Draws the wheel: a background picked by slot count (2 to 9), then one circular avatar per user,
 * spaced perAngel degrees apart on a 70dp circle. Avatars load asynchronously into soft references
 * keyed by URL, and a default head is drawn for any URL not yet loaded or already reclaimed. The
 * slot count comes from the game's max player count in syncInitWheel, or from the live user list
 * in updateUser. init must be called before either, since both use the lateinit manager.
 */
package cn.bellevio.voiceroom.component.game.wheel.widger

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.bellevio.bibi.proto.GameWheelUser
import cn.bellevio.common.component.image.ImageLoadingListener
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.iterface.WheelGameInit
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager

import java.lang.ref.SoftReference

import kotlin.math.cos
import kotlin.math.sin

class WheelContentView : View, WheelGameInit {
    lateinit var manager: WheelManager
    private lateinit var paint: Paint
    var cur_wheel_number: Int = 2
    private var radius = DisPlayUtil.dp2px(70)
    /**
     * Integer division, so 7 slots give 51 degrees each and the last avatar sits at 306 degrees.
     */
    private var perAngel = 360 / cur_wheel_number
    private var imgRadius = DisPlayUtil.dp2px(18)
    /**
     * Soft references let the collector reclaim avatars under memory pressure; drawPlayers then
     * falls back to the default head.
     */
    internal val bitmaps = HashMap<String, SoftReference<Bitmap>>()
    private val imgUrls = ArrayList<String>()
    lateinit var mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        mContext = context
        initPaint()
    }

    fun init(manager: WheelManager) {
        this.manager = manager
        manager.register(this)
    }

    private fun initPaint() {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.strokeWidth = DisPlayUtil.dp2px(2).toFloat()
        //边框填充的样式
        paint.style = Paint.Style.STROKE
    }

    fun updateUser(cur: List<GameWheelUser>) {
        // URLs are kept in user order, and index i decides which slot the avatar takes.
        downLoadBitmaps(cur.map { it?.userBase?.avatarUrl ?: "" }.toCollection(ArrayList()))
        cur_wheel_number = cur.size
        // Zero or one user ends the game instead of redrawing, which also keeps 360 from being
        // divided by 0.
        if (cur_wheel_number == 1 || cur_wheel_number == 0) {
            manager.endGame()
        } else {
            perAngel = 360 / cur_wheel_number
            invalidate()
        }
    }

    private fun downLoadBitmaps(urls: List<String>) {
        imgUrls.clear()
        imgUrls.addAll(urls)
        for (s in imgUrls) {
            GlideUtil.showTarget(
                s,
                mContext,
                imgRadius * 2,
                object : ImageLoadingListener {
                    override fun onLoadingCancelled(s: String?, view: View?) {
                    }

                    override fun onLoadingFailed(s: String?) {
                    }

                    override fun onLoadingStarted(s: String?) {
                    }

                    override fun onLoadingComplete(o: Any?, bitmap: Bitmap?) {
                        // Stored under the loop's URL. No redraw is requested, so a new avatar
                        // appears on the next draw.
                        bitmaps[s] = SoftReference(bitmap)
                    }

                })
        }
    }

    override fun syncInitWheel() {
        // No data, or a max of 0, falls back to 2 slots. Counts above 9 have no background in
        // getBgRes.
        val maxPlayerCount = manager.wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel?.maxPlayerCount ?: 2
        manager.wheelViewMode.gameWheelAndUsersLiveData.value?.gameUsers?.let {
            downLoadBitmaps(it.map { it.userBase?.avatarUrl ?: "" })
        }
        // Slots follow the seat count, while avatars follow the user count. For example, 6 seats
        // and 3 users draws avatars at 0, 60 and 120 degrees.
        cur_wheel_number = if (maxPlayerCount == 0) 2 else maxPlayerCount
        perAngel = 360 / cur_wheel_number
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas?) {
        drawBg(canvas)
        drawPlayers(canvas)
    }

    /**
     * 绘制玩家头像
     */
    private fun drawPlayers(canvas: Canvas?) {
        val matrix = Matrix()
        for (i in 0 until imgUrls.size) {
            val reference = bitmaps[imgUrls[i]]
            var bitmap = reference?.get()
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.default_head
                )
            }
            // Angle 0 is top centre, and angles go counter-clockwise on screen. With 4 slots, slot
            // 1 is at the left (cX = width/2 - radius), slot 2 at the bottom and slot 3 at the
            // right.
            val angel = perAngel * i
            val radian = Math.toRadians(angel.toDouble())
            val cY = height / 2 - radius * cos(radian)
            val cX = width / 2 - radius * sin(radian)
            canvas?.save()
            val path = Path()
            path.addCircle(cX.toFloat(), cY.toFloat(), imgRadius.toFloat(), Path.Direction.CCW)
            // Clipping to the circle makes the square bitmap appear round.
            canvas?.clipPath(path)
            //处理图片旋转
            matrix.reset()
            // The bitmap is rotated about its own centre by the negative slot angle, scaled to a
            // square of 2*imgRadius, then moved to the slot's top-left corner.
            matrix.postRotate(-angel.toFloat(), bitmap.width / 2F, bitmap.height / 2F)
            matrix.postScale(
                imgRadius * 2F / bitmap.width,
                imgRadius * 2F / bitmap.height
            )
            matrix.postTranslate((cX - imgRadius).toFloat(), (cY - imgRadius).toFloat())
            val scrRect = Rect(0, 0, bitmap.width, bitmap.height)
            val dis = RectF(
                (cX - imgRadius).toFloat(),
                (cY - imgRadius).toFloat(),
                (cX + imgRadius).toFloat(),
                (cY + imgRadius).toFloat()
            )
            canvas?.drawBitmap(bitmap, matrix, null)
            // A white 2dp stroked ring is drawn along the avatar edge, inside the clip.
            canvas?.drawArc(dis, 0f, 360f, false, paint)
            canvas?.restore()
        }
    }

    /**
     * 绘制背景
     */
    private fun drawBg(canvas: Canvas?) {
        // Decoded on every draw. If decoding yields null, the background is skipped and the
        // avatars are still drawn.
        var bitmap: Bitmap =
            BitmapFactory.decodeResource(mContext.resources, getBgRes()) ?: return
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dis = Rect(0, 0, width, height)
        canvas?.drawBitmap(bitmap, src, dis, null)
    }

    private fun getBgRes(): Int {
        // Counts outside 2 to 9 map to resource id 0.
        return when (cur_wheel_number) {
            2 -> R.drawable.zp_dp_2
            3 -> R.drawable.zp_dp_3
            4 -> R.drawable.zp_dp_4
            5 -> R.drawable.zp_dp_5
            6 -> R.drawable.zp_dp_6
            7 -> R.drawable.zp_dp_7
            8 -> R.drawable.zp_dp_8
            9 -> R.drawable.zp_dp_9
            else -> 0
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses the manager set in init.
        manager.unregister(this)
    }
}
