package cn.bellevio.base.mvvm.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseMvvmActivity : BaseActivity() {

    /**
     * 创建 ViewModel
     * @param modelClass ViewModel 类名
     * @return
     */
    fun <VM : ViewModel> getViewModel(modelClass: Class<VM>): VM {
        // Scoped to this activity, so the same class returns the same instance across
        // configuration changes.
        return ViewModelProvider(this).get(modelClass)
    }

    /**
     * 创建 ViewModel
     * @param factory ViewModeFactory(ViewModelProvider.Factory)
     * @param modelClass ViewModel 类名
     * @return
     */
    fun <VM : ViewModel> getViewModel(factory: ViewModelProvider.Factory, modelClass: Class<VM>): VM {
        // The factory is used only when this activity's store has no instance of the class yet.
        return ViewModelProvider(this, factory).get(modelClass)
    }
}
