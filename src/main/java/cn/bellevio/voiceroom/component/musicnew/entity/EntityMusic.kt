package cn.bellevio.voiceroom.component.musicnew.entity

import java.io.Serializable

/**
 * A local music file the user may play as accompaniment (from the media store). Saved lists are
 * kept as serialized objects, and two entries are equal when all their fields are.
 */
data class EntityMusic(
    var title: String? = null,
    var singer: String? = null,
    var album: String? = null,
    var size: Long = 0,
    /** Duration in ms. */
    var time: Long = 0,
    /** Path of the file. */
    var url: String = "",
    var name: String? = null,
    var updateTime: Long = 0
) : Serializable
