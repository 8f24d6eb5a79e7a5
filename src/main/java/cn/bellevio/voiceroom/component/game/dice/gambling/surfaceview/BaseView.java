package cn.bellevio.voiceroom.component.game.dice.gambling.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A transparent SurfaceView drawn from a worker thread: subclasses draw a frame in drawSelf (with
 * canvas locked from sfh) and loop in run while the surface exists.
 */
public abstract class BaseView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    protected Canvas canvas;
    protected SurfaceHolder sfh;
    protected Paint paint;

    public BaseView(Context context) {
        super(context);
        sfh = getHolder();
        sfh.addCallback(this);
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Draws one frame. */
    public abstract void drawSelf();

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
