package cn.bellevio.common.base

import cn.bellevio.base.mvvm.view.BaseMvvmActivity

/**
 * Base of the app's ordinary screens. Subclasses give the layout id and fill initData, initView
 * and initLiveData; ViewModels come from getViewModel. It is passed wherever a BaseMvvmActivity
 * is expected.
 */
abstract class CommonActivity : BaseMvvmActivity()
