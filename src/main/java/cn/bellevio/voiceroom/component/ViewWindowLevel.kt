/*
 * Holds a mutable view index, default -1, plus a Boolean LiveData for change signals.
 */
package cn.bellevio.voiceroom.component

import androidx.lifecycle.MutableLiveData

class ViewWindowLevel(var cheapViewIndex: Int = -1) {
    val viewIndexChange = MutableLiveData<Boolean>()
}
