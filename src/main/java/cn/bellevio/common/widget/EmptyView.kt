/*
 * Inflates the shared empty-state layout into this FrameLayout. When dark is true, it swaps in a
 * different image and greys the text.
 */
package cn.bellevio.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.common.R
import cn.bellevio.common.component.image.newVersion.GlideUtil

/**
 * 空界面，通用
 */
class EmptyView :FrameLayout{
    constructor(context: Context):this(context,null)

    /**
     * Assigns dark before calling initView, because initView reads the flag only once.
     */
    constructor(context: Context, dark: Boolean): super(context,null,0) {
        this.dark = dark
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr) {
        initView()
    }

    /**
     * Changing dark after construction has no effect, since it is read only during initView.
     */
    var dark = false


    private fun initView(){
        val view = LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this)
        if(dark){
            view?.findViewById<ImageView>(R.id.img_none)?.let { GlideUtil.showLocal(R.drawable.sz_pic_hmd_qs_sh,it) }

            view?.findViewById<TextView>(R.id.tx_none)?.setTextColor(Color.parseColor("#A9A9A9"))

        }
    }
}
