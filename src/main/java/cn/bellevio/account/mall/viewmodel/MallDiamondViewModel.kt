/*
 * Keeps one Decoration in LiveData that observers can read and update.
 */
package cn.bellevio.account.mall.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Decoration

class MallDiamondViewModel : ViewModel() {

    val productData by lazy { MutableLiveData<Decoration>() }

}
