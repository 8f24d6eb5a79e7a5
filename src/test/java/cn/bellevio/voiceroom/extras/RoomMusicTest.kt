/*
 * Feeds the app two songs through a fake media store and plays them in a voice room. Songs answers
 * every query with two fixed rows whose paths point into a directory the test creates and fills
 * with small files. The test registers the provider, takes a seat, adds the songs through the scan
 * dialog, then plays, skips to the next song and pauses. It checks each step against
 * VoiceMusicData and the now-playing title.
 */
package cn.bellevio.voiceroom.extras

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogMusicMenu
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogMusicNew
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogMusicPlaying
import cn.bellevio.voiceroom.component.musicnew.dialog.DialogScan
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

/** The device's media store: two songs on the phone. */
class Songs : ContentProvider() {
    companion object {
        /**
         * Must be set before the first query, since each row's path is built from it; reading it
         * unset throws.
         */
        lateinit var dir: File
    }

    override fun onCreate() = true
    /**
     * Ignores the uri, projection, selection and sort arguments and always returns the same two
     * rows in the column order listed here.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(Media.TITLE, Media.ARTIST, Media.ALBUM, Media.SIZE, Media.DURATION, Media.DATA, Media.DISPLAY_NAME, Media.DATE_MODIFIED)).apply {
            // The title column holds t1, yet the test expects "Ann-Song one" in the scan and "Song
            // one" as the playing title, so those texts come from the display name rather than
            // this column.
            addRow(arrayOf("t1", "", "", 3_000_000L, 180_000L, File(dir, "Ann-Song one.mp3").path, "Ann-Song one.mp3", 1L))
            addRow(arrayOf("t2", "", "", 4_000_000L, 200_000L, File(dir, "Bob-Song two.mp3").path, "Bob-Song two.mp3", 1L))
        }
    /**
     * Writes do nothing: insert returns null and delete and update report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** G6: room music, from the phone's songs, through the voice engine's accompaniment. */
class RoomMusicTest : RoomTest() {

    @Test
    fun twoLocalSongsPlayNextAndPause() {
        Songs.dir = File(app.filesDir, "Music").apply { mkdirs() }
        // Each file gets 1024 bytes so the paths the rows name exist on disk.
        listOf("Ann-Song one.mp3", "Bob-Song two.mp3").forEach { File(Songs.dir, it).writeBytes(ByteArray(1024)) }
        // Registered under the "media" authority, which MediaStore uris use, so the app's media
        // queries reach Songs.
        Robolectric.buildContentProvider(Songs::class.java).create("media")
        val me = signedInUser("dj")
        val roomId = Other(me).openRoom("Music room")
        val room = enterRoom(roomId)
        tap(room.findViewById<NormalSeatView>(R.id.chat_2))
        // Music becomes playable only after the user sits, so the flag is awaited after taking
        // seat 2.
        waitUntil { VoiceMusicData.canPlayMusic }

        // more, music: no songs yet, so they are added from the phone
        val bottom = room.findViewById<View>(R.id.fragment_bottom)
        tap(bottom.findViewById(R.id.img_more))
        tap(popup().findViewById(R.id.room_bottom_music_icon))
        tap(shown(room, DialogMusicNew::class.java).requireView().findViewById(R.id.ly_add_music))
        val scan = shown(room, DialogScan::class.java).requireView()
        tap(scan.findViewById(R.id.ly_scan))
        text({ scan }, "Ann-Song one")
        // Selects every scanned song before confirming, so both are added.
        tap(scan.findViewById(R.id.img_all))
        tap(scan.findViewById(R.id.tv_sure))

        // the list: a tap on the first song plays it
        val menu = shown(room, DialogMusicMenu::class.java)
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // One row per added song.
        waitUntil { list.childCount == 2 }
        tap(list.getChildAt(0).findViewById(R.id.img_select))
        // Playing the first row sets currentUrl to that file's path.
        assertEquals(File(Songs.dir, "Ann-Song one.mp3").path, VoiceMusicData.currentUrl)
        assertTrue(VoiceMusicData.isPalying)

        // now playing: next, then pause
        menu.dismiss()
        tap(bottom.findViewById(R.id.img_more))
        tap(popup().findViewById(R.id.room_bottom_music_icon))
        val playing = shown(room, DialogMusicPlaying::class.java).requireView()
        assertEquals("Song one", playing.findViewById<TextView>(R.id.tv_title).text.toString())
        // in loop mode, next is the song after this one
        while (VoiceMusicData.mode != VoiceMusicData.KEY_XUNHUAN) tap(playing.findViewById(R.id.img_mode))
        tap(playing.findViewById(R.id.img_next))
        assertEquals("Song two", playing.findViewById<TextView>(R.id.tv_title).text.toString())
        // Next moves both the title and currentUrl to the second file.
        assertEquals(File(Songs.dir, "Bob-Song two.mp3").path, VoiceMusicData.currentUrl)
        // A tap on the status button while playing pauses.
        tap(playing.findViewById(R.id.img_music_status))
        assertTrue(VoiceMusicData.isPause)
    }
}
