/*
 * Reads audio entries from the device's external MediaStore on a worker thread, keeps MP3, AAC and
 * M4A files over 800000 bytes, and turns them into EntityMusic items. startScanMusic checks the
 * read permission, raises a volatile flag and starts the thread, while stopScanMusic clears the
 * flag, which ends the row loop after the current row. The collected list, full or partial, is
 * saved through VoiceMusicUtil and posted to entityMuiscLiveData, followed by true on
 * scanLiveData.
 */
package cn.bellevio.voiceroom.component.musicnew

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.base.BaseApplication
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil

import pub.devrel.easypermissions.EasyPermissions
import kotlin.concurrent.thread

class ScanMusicViewModel : ViewModel() {


    /**
     * Written by stopScanMusic on the caller's thread and read by the worker loop after each row;
     * volatile makes the worker see the change.
     */
    @Volatile
    private var isScanMusic = false

    /**
     * Receives false right away from stopScanMusic and true when the worker finishes, whether or
     * not the scan was stopped early.
     */
    val scanLiveData = MutableLiveData<Boolean>()

    val entityMuiscLiveData = MutableLiveData<MutableList<EntityMusic>>()

    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    fun stopScanMusic() {
        isScanMusic = false
        scanLiveData.value = isScanMusic
    }

    /**
     * 获取本地音乐
     */
    @SuppressLint("Range")
    fun startScanMusic(context: Context) {
        // Without the permission it returns before touching the flag or any LiveData, so observers
        // receive nothing.
        if (!EasyPermissions.hasPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            //没有权限
            return
        }
        isScanMusic = true
        val contentResolver: ContentResolver = BaseApplication.instance.contentResolver ?: return
        thread {
        // Rows are sorted by the title_key column; if the query yields null the thread ends
        // without saving or posting anything.
        val cursor: Cursor =
            contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                "title_key") ?: return@thread
        val list = mutableListOf<EntityMusic>()
        // With no rows an empty list is still saved and posted.
        if (cursor.moveToFirst()) {
            do {
                val entityMusic = EntityMusic()
                var title =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                var singer =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                // An empty artist is first set to the MediaStore unknown marker, so both cases end
                // up with the same display label.
                if (TextUtils.isEmpty(singer)) {
                    singer = "<unknown>"
                }
                if ("<unknown>" == singer) {
                    singer = "未知艺术家"
                }
                val album =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))
                val size =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE))
                val duration =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                val url =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                val displayName =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get milliseconds.
                val updateTime =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000
                //筛选
                if (size > 800000) {
                    // 大于800K
                    if (!TextUtils.isEmpty(displayName) && (displayName.endsWith(".mp3") ||
                                displayName.endsWith(".MP3") ||
                                displayName.endsWith(".aac") ||
                                displayName.endsWith(".AAC") ||
                                displayName.endsWith(".m4a") ||
                                displayName.endsWith(".M4A"))
                    ) {
                        // The extension filter guarantees a dot, so this strips the extension:
                        // "Artist-Song.mp3" gives "Artist-Song", which splits into singer "Artist"
                        // and title "Song". Names with two or more dashes, like "a-b-c", or with a
                        // trailing dash, like "a-", which becomes ["a"] after dropLastWhile, keep
                        // the MediaStore title and artist.
                        val name = displayName.substring(0, displayName.lastIndexOf("."))
                        if (name.contains("-")) {
                            //如果有"-"这个东西的话，需要特殊处理一下
                            val split = name.split("-".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            if (split.size == 2) {
                                singer = split[0]
                                title = split[1]
                            }
                        }
                        // time holds the MediaStore duration, and name holds the file name without
                        // its extension.
                        entityMusic.title = title
                        entityMusic.singer = singer
                        entityMusic.album = album
                        entityMusic.size = size
                        entityMusic.time = duration
                        entityMusic.url = url
                        entityMusic.name = name
                        entityMusic.updateTime = updateTime
                        list.add(entityMusic)
                    }
                }
            } while (cursor.moveToNext() && isScanMusic)
        }
        // Reached after the last row or after stopScanMusic cleared the flag, so a partial list
        // can be saved here.
        VoiceMusicUtil.saveScanMusics(list)
        // The scan runs on a worker thread, so results are posted to the main thread.
        entityMuiscLiveData.postValue(list)
        // true is posted even when the scan was stopped early, after stopScanMusic has already set
        // false.
        scanLiveData.postValue(true)
        // The cursor is closed only after the list is saved and both values are posted.
        cursor.close()
        }
    }

}
