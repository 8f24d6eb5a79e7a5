/*
 * Holds the photo value as String LiveData, created on first access.
 */
package cn.bellevio.account.mine.edit.photo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MineEditDetailsPhotoViewModel : ViewModel() {

    val photoLiveData by lazy {
        MutableLiveData<String>()
    }

}
