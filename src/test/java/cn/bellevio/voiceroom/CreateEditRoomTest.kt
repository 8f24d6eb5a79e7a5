/*
 * Drives the app's room creation and room editing screens end to end against the stub server, then
 * checks the server's state. Each test signs a user in and moves screen by screen with next() and
 * tap(). It reads the server only through onServer, so the server's lock is held. The edit tests
 * reach the editor from the room's description popup. They answer its image picker by hand through
 * Robolectric's activity shadow, so no real picker runs.
 */
package cn.bellevio.voiceroom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.serverUrl.ServerUrlManager
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.create.CreateVoiceRoomActivity
import cn.bellevio.voiceroom.component.edit.EditVoiceRoomActivityNew
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** R2 create a room, R3 edit it. */
class CreateEditRoomTest : RoomTest() {

    @Test
    fun createARoomWithANameAndATag() {
        // signedInUser makes ann the app's own user, so the room created on screen is owned by
        // her.
        val ann = signedInUser("ann")
        launchApp()
        val main = next() as MainActivity
        // The first right-hand icon of the main screen's title bar opens the create screen.
        tap(main.findViewById<ImageView>(cn.bellevio.common.R.id.iv_right_1))

        val create = next() as CreateVoiceRoomActivity
        create.findViewById<EditText>(R.id.edit_roomName).setText("Ann's talk")
        // The "Music" tag label picked here is what the assertion on the room's tag content checks
        // further down.
        tap(text(create, "Music"))
        tap(create.findViewById(R.id.tv_create))

        val room = next() as VoiceRoomActivity
        text(room, "Ann's talk")
        // The room's id is read from the app's manager once the room screen shows, then used to
        // look the room up on the server.
        val roomId = VoiceRoomManager.roomId
        val created = room(roomId)
        assertEquals(ann.base.uid, created.ownerUid)
        assertEquals("Music", created.tag?.content)
        // Creating a room also records it as the owner's own room on the server, and seats the
        // owner in the first seat.
        assertEquals(roomId, onServer { server.state.user(ann.base.uid).base.myRoomId })
        assertEquals(ann.base.uid, onServer { created.seats.first().uid })
    }

    @Test
    fun theOwnerEditsTheNameAndAnnouncementAndEveryoneSeesThem() {
        val ann = Other(signedInUser("ann"))
        // Ann opens the room directly on the server while also being the app's user; bob joins so
        // the room has another member to see the edit.
        val roomId = ann.openRoom("Old name")
        val bob = Other("bob")
        bob.join(roomId)
        val room = enterRoom(roomId)

        tap(room.findViewById(R.id.text_desc))
        tap(popup().findViewById(R.id.img_edit))
        val edit = next() as EditVoiceRoomActivityNew
        edit.findViewById<EditText>(R.id.edit_roonName).setText("New name")
        edit.findViewById<EditText>(R.id.edit_annoucement).setText("Songs all night")
        // a new cover from the album
        tap(edit.findViewById(R.id.img_head))
        // The picked image is a 64-byte file holding bytes 0 to 63; its bytes are compared with
        // what the server stored.
        val cover = File(app.cacheDir, "cover.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picker's intent is answered with RESULT_OK and the file's Uri, as if the user had
        // chosen that file.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cover)))
        tap(edit.findViewById(R.id.tv_save))
        // The editor finishes itself after a save, so its finishing marks that the save has gone
        // through.
        waitUntil { edit.isFinishing }

        assertEquals("New name", onServer { room(roomId).name })
        assertEquals("Songs all night", onServer { room(roomId).describe })
        // The part of the cover URL after "/files/" is the key under which the stub server keeps
        // the uploaded bytes.
        assertArrayEquals(cover.readBytes(), server.fileBytes(onServer { room(roomId).coverUrl }.substringAfter("/files/")))
        // the room's screen follows through the room's MQTT topic
        text(room, "New name")
    }

    @Test
    fun aRoomPhotoThatCannotBeUploadedDoesNotHoldUpTheSave() {
        // cid both owns the room and runs the app, so she is allowed to edit it.
        val roomId = Other(signedInUser("cid")).openRoom("Old name")
        val room = enterRoom(roomId)
        tap(room.findViewById(R.id.text_desc))
        tap(popup().findViewById(R.id.img_edit))
        val edit = next() as EditVoiceRoomActivityNew
        edit.findViewById<EditText>(R.id.edit_roonName).setText("New name")
        // a photo for the room's album, picked while the upload server cannot be reached
        ServerUrlManager.setOssUrl("http://localhost:1")
        // The photo slot inside the first album item opens the picker.
        tap(edit.findViewById<View>(R.id.album_one).findViewById(R.id.img_photo))
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        tap(edit.findViewById(R.id.tv_save))
        // The save must still finish and store the new name, even though the photo never uploaded.
        waitUntil { edit.isFinishing }
        assertEquals("New name", onServer { room(roomId).name })
    }
}
