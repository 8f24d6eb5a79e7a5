/*
 * Inflates a fragment's layout and runs initData, initView and initLiveData once, either right
 * after the view is created or, when enableLazy returns true, only after setUserVisibleHint
 * reports it visible. In lazy mode a wrapper layout holding a ViewStub is inflated first, and the
 * real layout is inflated into it on first init. Hide and show changes are forwarded to
 * onFragmentShow and onFragmentHide, and lifecycle events are also reported to the Sensors Data
 * SDK.
 */
package cn.bellevio.base.mvvm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.fragment.app.Fragment

import cn.bellevio.base.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseFragment : Fragment() {

    private var isInit = false

    /**
     * This flag changes only in onHiddenChanged, so it stays false until the first hide or show
     * change.
     */
    var isShow = false
        private set
    protected lateinit var rootView: View
    private var mViewStub: ViewStub? = null
    private var isViewCreated = false
    private var isViewVisible = false

    /**
     * 返回界面 id
     */
    protected abstract fun setContentLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        isViewCreated = true
        if (enableLazy()) {
            // The ViewStub's layout resource is set now but is inflated only in realInit.
            rootView = inflater.inflate(R.layout.fragment_base, null)
            mViewStub = rootView!!.findViewById(R.id.view_stub)
            mViewStub?.setLayoutResource(setContentLayoutId())
        } else {
            rootView = inflater.inflate(setContentLayoutId(), container, false)
            // In non-lazy mode the view counts as visible at once, so onViewCreated initializes
            // right away.
            isViewVisible = true

        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!enableLazy() || isViewVisible) {
            realInit()
        }


        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun realInit() {
        // If a visible hint arrives before onCreateView, init is skipped here and runs later from
        // onViewCreated. isInit keeps it to one run per instance.
        if (isViewCreated && isViewVisible && !isInit) {
            isInit = true
            mViewStub?.inflate()
            initData()
            initView(rootView)
            initLiveData()
        }
    }


    /**
     * 在 PagerAdapter 中使用 FragmentPagerAdapter
     * 当设置 FragmentPagerAdapter#setPrimaryItem 后
     * 会回调这个方法
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is stored even when false, so a later true hint can still trigger a pending
        // init.
        isViewVisible = isVisibleToUser
        if (enableLazy() && isViewVisible) {
            realInit()
        }

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(
            this, isVisibleToUser
        )
    }

    /**
     * fragment 显示或隐藏状态改变时回调
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            isShow = false
            onFragmentHide()
        } else {
            isShow = true
            onFragmentShow()
        }

        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 是否启用懒加载
     *
     */
    protected open fun enableLazy(): Boolean = false

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 初始化视图
     */
    protected abstract fun initView(rootView: View)

    /**
     * 初始化LiveData事件
     */
    protected open fun initLiveData() {}

    /**
     * fragment 暴露给外部的显示事件
     */
    protected open fun onFragmentShow() {

    }

    /**
     * fragment 暴露给外部的隐藏事件
     */
    protected open fun onFragmentHide() {

    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
}
