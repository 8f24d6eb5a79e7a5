/*
 * Callback delivering volume updates as a SparseArray mapping int keys to Int values.
 */
package cn.bellevio.voiceroom.model.voiceModel

import android.util.SparseArray

interface SdkVoiceVolumeCallback {
    fun onVoiceUpdate(data: SparseArray<Int>)
}
