/*
 * Keeps two lists of EntityMusic as serialized bytes in the default MMKV store: scanned local
 * songs, and songs added to the accompaniment list. Reads turn a missing or empty entry into an
 * empty list, and every write replaces the whole list. The saved list also drives track
 * navigation: getSavedMusicNext uses VoiceMusicData.mode to return the same url, a random one, or
 * a neighbour with wraparound.
 */
package cn.bellevio.voiceroom.component.musicnew.util

import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VoiceMusicUtil {
    const val KEY_SCAN_MUSIC_LIST = "KEY_SCAN_MUSIC_LIST" // 本地存储的歌曲
    const val KEY_SAVED_MUSIC_LIST = "KEY_SAVED_MUSIC_LIST" // 添加到伴奏的音乐列表
    fun saveScanMusics(entitys: List<EntityMusic>) {
        // The scan list is written in a background coroutine, so a getScanMusics call made right
        // afterwards may still read the old bytes. saveChooseMusics writes synchronously.
        GlobalScope.launch {
            val bytes = ByteArrayUtils.objectToBytes(entitys)
            MMKV.defaultMMKV().putBytes(KEY_SCAN_MUSIC_LIST, bytes)
        }
    }

    fun saveChooseMusics(entitys: List<EntityMusic>) {
        val bytes = ByteArrayUtils.objectToBytes(entitys)
        MMKV.defaultMMKV().putBytes(KEY_SAVED_MUSIC_LIST, bytes)
    }

    fun getScanMusics(): List<EntityMusic> {
        // An absent key yields the empty default, which maps to an empty list; a null
        // deserialization result does too.
        val bytes = MMKV.defaultMMKV().getBytes(KEY_SCAN_MUSIC_LIST, byteArrayOf())
        return if (bytes.isEmpty()) emptyList<EntityMusic>() else ByteArrayUtils.bytesToObject(bytes) as List<EntityMusic>? ?: emptyList()
    }

    fun getSavedMusic(): List<EntityMusic> {
        val bytes = MMKV.defaultMMKV().getBytes(KEY_SAVED_MUSIC_LIST, byteArrayOf())
        return if (bytes.isEmpty()) emptyList<EntityMusic>() else ByteArrayUtils.bytesToObject(bytes) as List<EntityMusic>? ?: emptyList()
    }

    /**
     * 获取下一首或上一首
     */
    fun getSavedMusicNext(url:String, next: Boolean = true): String {
        val musics = VoiceMusicUtil.getSavedMusic()
        // Single mode returns url unchanged, even if it is not in the list. Random mode may return
        // the same song again, and with an empty list it falls through and ends with "".
        when(VoiceMusicData.mode){
            VoiceMusicData.KEY_SINGLE -> {
                return url
            }
            VoiceMusicData.KEY_RANDOM -> {
                if(musics.isNotEmpty()){
                    return musics.random().url
                }
            }
        }

        // Matching is by url, so with duplicate urls navigation starts from the first copy.
        // Example with 3 songs: next from index 2 gives index 0, and previous from index 0 gives
        // index 2.
        val current = musics.find { it.url == url }
        if (current != null && musics.isNotEmpty()) {
            val indexNow = musics.indexOf(current)
            if (next) {
                if (indexNow + 1 >= musics.size) {
                    return musics[0].url
                }
                return musics[indexNow + 1].url
            } else {
                if (indexNow == 0) {
                    return musics.last().url
                } else {
                    if (indexNow - 1 <= musics.size) {
                        return musics[indexNow - 1].url
                    }
                }
                return musics[0].url
            }
        }
        // A url not in the list restarts at the first song.
        if(musics.isNotEmpty()){
            return musics[0].url
        }
        return ""
    }

    /**
     * 获取保存的音乐
     */
    fun getSavedMusicByPosition(position: Int): String? {
        val musics = getSavedMusic()
        // Returns null when position is at or past the end of the saved list.
        if (musics.size <= position) {
            return null
        }

        return musics[position].url
    }

    /**
     * 添加到伴奏
     */
    fun addSaveMusic(list: ArrayList<EntityMusic>): ArrayList<EntityMusic> {
        // Duplicates are kept.
        val oldList = getSavedMusic()
        val saveList = ArrayList<EntityMusic>()
        saveList.addAll(oldList)
        saveList.addAll(list)
        // Old entries come first, then the new ones; the same list is saved and returned.
        saveChooseMusics(saveList)
        return saveList
    }

    /**
     * 删除音乐
     */
    fun removeMusic(list: ArrayList<EntityMusic>): List<EntityMusic> {
        val oldList = ArrayList<EntityMusic>().apply { addAll(getSavedMusic()) }
        val iterator = oldList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            // Compares with EntityMusic equality and removes every stored copy that equals any
            // entry in list, duplicates included.
            if (list.any { next == it }) {
                iterator.remove()
            }
        }
        saveChooseMusics(oldList)
        return oldList
    }
}
