/*
 * Wraps a SparseArray from int keys to Int values; the reference is reassignable.
 */
package cn.bellevio.common.eventBus.voice

import android.util.SparseArray

data class EventVoiceVolumes(var data: SparseArray<Int>)
