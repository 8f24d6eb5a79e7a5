/*
 * Draws a list of dice onto its surface in a loop on the shared single-thread executor.
 * surfaceCreated sets thread_flag and submits run. run draws a frame under the view's own monitor
 * about every 35 ms. surfaceDestroyed clears the flag and waits on that monitor for the current
 * frame to end. drawSelf also holds the caller-supplied lock while walking the dice list, so code
 * changing that list should take the same lock.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.surfaceview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.SurfaceHolder

import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject

import java.util.concurrent.ExecutorService

/**
 * @lock：view绘制骰子时使用的锁
 **/
class MySurfaceView : BaseView {

    //========================================================================画骰子的东西
    var lock: Any
    /**
     * Its fragmentShow value is passed into every dice draw call.
     */
    var manager :CheapAnimManager
    /**
     * 要绘制的骰子列表
     */
    private var saiziList = ArrayList<SaiziObject>()

    /**
     * Volatile so that surfaceDestroyed, called off the draw thread, stops the loop promptly.
     */
    @Volatile
    var thread_flag = true

    //========================================================================时间控制点
    var startTime: Long = 0
    var entTime: Long = 0
    var spaceTime: Long = 0

    private var thread : ExecutorService

    constructor(context: Context, lock: Any, manager:CheapAnimManager) : super(context) {
        this.lock = lock
        this.manager = manager
        // run and clearCanvas share this one thread, so a queued clear only starts after the draw
        // loop has ended.
        thread = ExecutorUtil.surfaceThradPool
    }

    /**
     * 同步要绘制的骰子list
     */
    fun syncDataList(saiziList:ArrayList<SaiziObject>){
        // Keeps the caller's list itself, so later changes to it show up in the next frame drawn.
        this.saiziList = saiziList
    }

    /**
     * 把当前画笔同步给所有骰子
     */
    fun syncDataListPaint(){
        // Iterates without the draw lock.
        saiziList.forEach {
            it.updatePaint(this.paint)
        }
    }


    /**
     * 在线程池中清理画布
     */
    fun clearCanvas() {
        thread.execute{
            synchronized(this) {
            try {
                canvas = sfh.lockCanvas()
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }
            }catch (e:Exception){

            }finally {
                    if (canvas != null) {
                        sfh.unlockCanvasAndPost(canvas)
                    }
                }
            }
        }
    }

    /**
     * 画自己
     */
    override fun drawSelf() {
        try {
            canvas = sfh.lockCanvas()
            // When no canvas is available the frame is skipped. finally still runs but does not
            // unlock a null canvas.
            if (canvas == null) return
            //清理画布
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            synchronized(lock) {
                for (saizi in saiziList) {
                    // Checked per dice, so clearing the flag can stop a frame partway.
                    if (!thread_flag){
                        break
                    }
                    saizi.drawSelf(canvas,manager.fragmentShow)
                }
            }
        } catch (e: Exception) {

        } finally {
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas)
            }
        }
    }

    /**
     * 绘制循环，每帧至少间隔35毫秒
     */
    override fun run() {
        while (thread_flag) {
            startTime = System.currentTimeMillis()
            if (!thread_flag){
                break
            }
            // Holding this lets surfaceDestroyed wait for an in-progress frame to finish.
            synchronized(this) {
                drawSelf()
            }
            entTime = System.currentTimeMillis()
            spaceTime = entTime - startTime
            //控制帧间隔，避免占满cpu
            if (spaceTime < 35) {
                Thread.sleep(35 - spaceTime)
            }
            if (!thread_flag){
                break
            }
            Log.d("MySurfaceView", "正在绘制中")
        }
    }


    override fun surfaceCreated(arg0: SurfaceHolder) {
        super.surfaceCreated(arg0)
        setZOrderOnTop(true)   //置于窗口最上层
        thread_flag = true
        // run holds the executor's only thread until thread_flag turns false.
        thread.execute { run() }
    }


    override fun surfaceDestroyed(arg0: SurfaceHolder?) {
        super.surfaceDestroyed(arg0)
        thread_flag = false
        // Entering this block blocks until the current frame releases the monitor.
        synchronized(this) {
            Log.d("MySurfaceView", "surfaceDestroyed")
        }
    }
}
