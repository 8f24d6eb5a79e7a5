/*
 * Fixes the setup order for activities: onCreate sets the layout, then calls initData, initView
 * and initLiveData in that order.
 */
package cn.bellevio.base.mvvm.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    /**
     * 返回界面 id
     */
    protected abstract fun setContentLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = setContentLayoutId()
        // A layout id of 0 skips setContentView, and the subclass then sets its own content.
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        initData()
        initView()
        initLiveData()
    }

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 初始化视图
     */
    protected abstract fun initView()

    /**
     * 初始化事件
     */
    protected open fun initLiveData() {}
}
