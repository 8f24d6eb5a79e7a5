/*
 * Drives two sign-up flows through the app's screens under Robolectric, then checks what the
 * server recorded. Each test signs in with an account the server does not know yet, so the app
 * lands on a registration screen. pickAvatar opens the picture dialog and taps one of its rows,
 * and the test answers the album or camera intent with a file written by photo. crop then finishes
 * the crop screen and feeds its result back to the registration screen. fillBirthdayAndGender sets
 * the remaining fields, and after confirming the tests wait for MainActivity before reading
 * server.state under its lock.
 */
package cn.bellevio.account.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.bellevio.account.R
import cn.bellevio.account.login.phoneLogin.PhoneLoginActivity
import cn.bellevio.account.register.RegisterActivity
import cn.bellevio.account.register.RegisterActivityTest
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.photo.ClipImageLayout
import cn.bellevio.common.utils.photo.ClipPictureActivity
import cn.bellevio.common.widget.dialog.PictureSelectDialog
import cn.bellevio.testing.AppTest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.selvevel.interest.ui.LoadingActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.AccountPart
import java.io.File
import java.net.URL

/** L4 complete registration and L5 test sign-up, with the avatar from the album or the camera. */
class RegisterTest : AppTest() {

    @Test
    fun newGoogleAccountRegistersWithACroppedAvatar() {
        // The nanosecond time gives a fresh Google account id on each run, so the server has no
        // user for it and sign-in must route to registration.
        val id = System.nanoTime().toString()
        // The same id later builds the "google:" key that the user is looked up by in
        // server.state, so it is set before the app starts.
        GoogleSignIn.nextAccountId = id
        launchApp()
        val login = next() as LoadingActivity
        login.findViewById<View>(R.id.login_item_google).performClick()
        // Hands login the result of the activity it started for sign-in; the next screen opens
        // only after that.
        answerForResult(login)
        val register = next() as RegisterActivity

        // the account has no photo: the screen asks for an avatar first
        register.findViewById<View>(R.id.register_complete_confirm_tv).performClick()
        // Confirming with no avatar must be refused with the upload toast, before the nick is even
        // checked.
        assertEquals(register.getString(R.string.str_register_avatar_please_upload), ShadowToast.getTextOfLatestToast())

        pickAvatar(register, "mine_picture_select_dialog_album_rl")
        // nextStartedActivity takes the intent the album row fired, which must be a GET_CONTENT
        // picker.
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // Answers the picker with a file: URI to a freshly written PNG, which makes the
        // registration screen start the crop screen.
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        // The cropped bytes are kept to compare with the uploaded file at the end.
        val avatar = crop(register)

        val nick = register.findViewById<EditText>(R.id.register_nick_name_set)
        // A nick of spaces and a newline must count as empty, so confirming shows the nick hint
        // toast.
        nick.setText(" \n ")
        register.findViewById<View>(R.id.register_complete_confirm_tv).performClick()
        assertEquals(register.getString(R.string.str_register_nick_name_hint), ShadowToast.getTextOfLatestToast())

        nick.setText("Rose")
        fillBirthdayAndGender(register)
        register.findViewById<View>(R.id.register_complete_confirm_tv).performClick()
        // next is given 20 000 ms here because registration includes the server round trip and the
        // avatar upload.
        assertTrue(next(20_000) is MainActivity)
        // the blank nick was not sent: one registration, the one with "Rose"
        assertEquals(1, synchronized(server.received) { server.received.count { it == MsgType.USER_SIGN_IN_FINISH } })

        // The !! fails the test if no user was created under "google:" plus the id.
        val user = synchronized(server.state) { server.state.user(server.state.accounts["google:$id"]!!).base }
        assertEquals("Rose", user.nick)
        assertEquals(Sex.FEMALE, user.sex)
        // An age of 20 follows from the birthday the date picker opens on, which
        // fillBirthdayAndGender keeps.
        assertEquals(20, user.age)
        assertTrue(user.avatarUrl.startsWith(server.fileUrl))
        // Fetches the avatar back from the file server, and it must equal the crop result byte for
        // byte, so the uploaded image has to be the cropped one.
        assertArrayEquals(avatar, URL(user.avatarUrl).readBytes())
    }

    @Test
    fun unknownTestAccountSignsUpWithACameraPhoto() {
        // A fresh address on each run is unknown to the server, so the phone login leads to
        // sign-up instead of signing in.
        val account = "new${System.nanoTime()}@mail.example"
        launchApp()
        next().findViewById<View>(R.id.fl_login_phone).performClick()
        val phoneLogin = next() as PhoneLoginActivity
        phoneLogin.findViewById<EditText>(R.id.et_account).setText(account)
        phoneLogin.findViewById<EditText>(R.id.et_pwd).setText("secret")
        phoneLogin.findViewById<View>(R.id.btn_login).performClick()
        val register = next() as RegisterActivityTest

        pickAvatar(register, "mine_picture_select_dialog_photo_rl")
        // The camera row first shows a confirm dialog, and its positive button leads to the
        // permission request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.material_dialog_positive).performClick()
        // Drops the activities started so far, so the next one read is the camera intent.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // No permission prompt is shown here, so the grant is made on the app and the callback is
        // called by hand, with three PERMISSION_GRANTED results to go with
        // getCameraPermissionList.
        register.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_CAMERA_PERMISSION, PermissionUtil.getCameraPermissionList(),
            IntArray(3) { PackageManager.PERMISSION_GRANTED })
        idle()
        val camera = shadowOf(app).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // Exactly one activity is started: the camera, with nothing queued after it.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // The app keeps the capture path in MMKV under key_path_camera_image. Writing the photo
        // there before replying with null data is what gives the camera result an image to read.
        photo().copyTo(File(MMKV.defaultMMKV().getString("key_path_camera_image", "")!!), true)
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null)
        crop(register)

        register.findViewById<EditText>(R.id.register_nick_name_set).setText("Tess")
        fillBirthdayAndGender(register)
        register.findViewById<View>(R.id.register_complete_confirm_tv).performClick()
        assertTrue(next(20_000) is MainActivity)

        synchronized(server.state) {
            val user = server.state.user(server.state.accounts["test:$account"]!!)
            assertEquals("Tess", user.base.nick)
            // part returns the user's AccountPart, or an empty one from the lambda if there is
            // none. The password typed at login must be stored with the new account.
            assertEquals("secret", user.part(AccountPart::class.java) { AccountPart() }.password)
            assertTrue(user.base.avatarUrl.startsWith(server.fileUrl))
        }
    }

    /**
     * The row is found by its resource id name, resolved at run time with getIdentifier, so one
     * helper serves both the album and the camera rows.
     */
    private fun pickAvatar(register: FragmentActivity, row: String) {
        register.findViewById<View>(R.id.register_avatar_set).performClick()
        idle()
        // single fails the test if the dialog is missing or shown twice.
        val dialog = register.supportFragmentManager.fragments.filterIsInstance<PictureSelectDialog>().single()
        dialog.requireView().findViewById<View>(register.resources.getIdentifier(row, "id", register.packageName)).performClick()
        idle()
    }

    /** Crops in the crop screen, hands the result back and returns the cropped image. */
    private fun crop(register: Activity): ByteArray {
        val clip = next() as ClipPictureActivity
        // No other activity may be pending once the crop screen is up.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // The clip view gives a bitmap only once its image has loaded, so tapping OK is delayed
        // until then.
        waitUntil { clip.findViewById<ClipImageLayout>(R.id.clipImageLayout).clip() != null }
        clip.findViewById<View>(R.id.clip_iv_ok).performClick()
        waitUntil { clip.isFinishing }
        // The crop screen's result code and intent are passed to the registration screen by hand,
        // as the system would.
        shadowOf(register).receiveResult(clip.intent, shadowOf(clip).resultCode, shadowOf(clip).resultIntent)
        // IMAGE_DATA carries the cropped bytes, and the !! fails the test if the crop screen
        // returned none.
        return shadowOf(clip).resultIntent.getByteArrayExtra(ClipPictureActivity.IMAGE_DATA)!!
    }

    /** Picks the birthday the picker opens on (20 years ago) and the female gender. */
    private fun fillBirthdayAndGender(register: Activity) {
        register.findViewById<View>(R.id.register_age_selector).performClick()
        // The picker is confirmed without being scrolled, so the birthday is its initial date.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_picker_confirm).performClick()
        register.findViewById<View>(R.id.register_gender_female_layout).performClick()
    }

    /** A photo as the album or the camera would give it. */
    private fun photo(): File {
        // nanoTime keeps file names distinct when photo is called more than once.
        val file = File(app.cacheDir, "photo${System.nanoTime()}.png")
        // A solid 400 by 300 bitmap is saved as PNG; the quality of 100 has no effect on lossless
        // PNG.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
