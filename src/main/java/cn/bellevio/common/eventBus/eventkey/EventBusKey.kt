/*
 * Posts a data sync event on the default EventBus, and subscribers recognise it by comparing its
 * flag with EVENT_BUS_KEY_SYNC_PROPERTY.
 */
package cn.bellevio.common.eventBus.eventkey

import cn.bellevio.common.eventBus.globle.GlobleDataSync

import org.greenrobot.eventbus.EventBus

const val EVENT_BUS_KEY_SYNC_PROPERTY = "EVENT_BUS_KEY_SYNC_PROPERTY"
/**
 * Only flag is set, so str1, str2 and object stay uninitialized and throw if read.
 */
fun syncMyProperty() {
    EventBus.getDefault().post(GlobleDataSync().apply {
        flag = EVENT_BUS_KEY_SYNC_PROPERTY
    })
}
