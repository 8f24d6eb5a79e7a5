/*
 * Covers the profile album and the edit screen's picture flows: adding, viewing and deleting album
 * photos, cropping and uploading the avatar and background, and paging through another user's
 * album. Tests reach the edit screen through editPreview and open the picture dialog with
 * chooseFromAlbum. They pick files with pickPhotos and, for the avatar and background, pass
 * through crop, which hands the crop screen's result back by hand. A daemon thread started before
 * each test and interrupted after it moves the Robolectric clock on. Server data is read under its
 * lock through photosOf and ProfileApi.
 */
package cn.bellevio.account.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.account.mine.edit.MineEditPreViewActivity
import cn.bellevio.account.mine.edit.signature.MineEditDetailsSignatureActivity
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.common.utils.photo.ClipImageLayout
import cn.bellevio.common.utils.photo.ClipPictureActivity
import cn.bellevio.common.widget.dialog.PictureSelectDialog
import cn.bellevio.common.widget.pickerview.album.AlbumListActivity
import cn.bellevio.common.widget.pickerview.album.ShowBigImagePagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ProfileApi

/** P6 album, big image and crop (and the avatar and background of P5, which go through the crop screen). */
class AlbumTest : ProfileAppTest() {

    /**
     * Lets time pass while the screens run: the album's pull-to-refresh header scrolls in a loop of
     * View.post calls that ends only once the (otherwise still) clock has moved on.
     */
    private val clock = Thread {
        // The loop ends only when stopClock interrupts the sleep and the caught
        // InterruptedException leaves the loop.
        try {
            while (true) {
                Thread.sleep(4)
                // Each 4 ms of real time moves the clock 16 ms.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            }
        } catch (e: InterruptedException) {
        }
    }.apply { isDaemon = true }

    @Before
    fun startClock() = clock.start()

    @After
    fun stopClock() = clock.interrupt()

    private fun editPreview(): MineEditPreViewActivity {
        mineTab().findViewById<View>(R.id.mine_icon).performClick()
        val home = next() as HomePageActivity
        // Edit is tapped only once the homepage shows the button and has loaded the name.
        waitUntil { home.findViewById<View>(R.id.img_edit).visibility == View.VISIBLE && home.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        home.findViewById<View>(R.id.img_edit).performClick()
        return next() as MineEditPreViewActivity
    }

    /** Taps "album" in the screen's picture dialog, once [open] has shown it. */
    private fun chooseFromAlbum(screen: androidx.fragment.app.FragmentActivity, open: () -> Unit) {
        // open is retried until the dialog appears, since a tap can land before the screen is
        // ready.
        var dialog: PictureSelectDialog? = null
        waitUntil {
            open()
            idle()
            dialog = screen.supportFragmentManager.fragments.filterIsInstance<PictureSelectDialog>().firstOrNull()
            dialog != null
        }
        dialog!!.requireView().findViewById<View>(R.id.mine_picture_select_dialog_album_rl).performClick()
        idle()
    }

    /**
     * toList copies the photos under the lock, so the list stays readable after the lock is
     * released.
     */
    private fun photosOf(uid: Int) = synchronized(server.state) { ProfileApi.profile(server.state, uid).photos.toList() }

    /**
     * A GridView holds children only for visible cells, so the position is shifted by
     * firstVisiblePosition.
     */
    private fun GridView.cell(position: Int) = getChildAt(position - firstVisiblePosition).findViewById<View>(R.id.adapter_selectlocalimage)

    @Test
    fun albumAddViewAndDeletePhotos() {
        val vic = signedInUser("vic")
        val preview = editPreview()
        preview.findViewById<View>(R.id.mine_edit_preview_page_album_rl).performClick()
        val album = next() as AlbumListActivity
        val grid = album.findViewById<GridView>(R.id.load_more_grid_view)

        // Cell 0 is the add entry: with two photos uploaded the adapter holds three items.
        chooseFromAlbum(album) { grid.cell(0).performClick() }
        pickPhotos(album, picture("a.png"), picture("b.png"))
        // Waits both for the server to store two photos and for the grid to show them, with a
        // longer limit for the uploads.
        waitUntil(20_000) { photosOf(vic.base.uid).size == 2 && grid.adapter.count == 3 }
        // The part of the image URL after /files/ must name a file the server holds.
        assertNotNull(server.fileBytes(photosOf(vic.base.uid)[0].imageUrl.substringAfter("/files/")))

        // a photo opens the big image pager
        grid.cell(2).performClick()
        val big = next() as ShowBigImagePagerActivity
        // Cell 2 is the second photo, so the pager opens on 2 of 2.
        assertEquals("2/2", big.findViewById<TextView>(R.id.pager_tv_current).text.toString())
        big.finish()

        // edit, select the newest photo, delete, confirm
        val right = album.findViewById<View>(R.id.mine_edit_details_photo_title_bar).findViewById<TextView>(R.id.tv_right)
        right.performClick()
        grid.cell(1).performClick()
        // Selecting a photo in edit mode turns the right title button into Delete.
        assertEquals(album.getString(R.string.str_base_delete), right.text.toString())
        right.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.material_dialog_positive).performClick()
        // One photo is left on the server and in the grid, next to the add entry.
        waitUntil { photosOf(vic.base.uid).size == 1 && grid.adapter.count == 2 }

        // back on the edit screen, one photo shows
        album.findViewById<View>(R.id.mine_edit_details_photo_title_bar).findViewById<View>(R.id.iv_back).performClick()
        // The album's result is passed to the edit screen by hand, as the system would.
        shadowOf(preview).receiveResult(album.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        waitUntil {
            preview.findViewById<View>(R.id.mine_edit_preview_page_album_iv_one).visibility == View.VISIBLE &&
                preview.findViewById<View>(R.id.mine_edit_preview_page_album_iv_two).visibility == View.GONE
        }
    }

    /** Crops the picked picture in the crop screen and hands the result back to the edit screen. */
    private fun crop(preview: MineEditPreViewActivity) {
        val crop = next() as ClipPictureActivity
        // The clip view gives a bitmap only once its image has loaded.
        waitUntil { crop.findViewById<ClipImageLayout>(R.id.clipImageLayout).clip() != null }
        crop.findViewById<View>(R.id.clip_iv_ok).performClick()
        waitUntil { crop.isFinishing }
        // RESULT_OK is required, so a failed crop fails here rather than at the upload wait.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(preview).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    @Test
    fun avatarAndBackgroundAreCroppedAndUploadedAndKeptByLaterEdits() {
        val wes = signedInUser("wes")
        // A birthday of 0 seconds lets the later wait tell when the picker's date has been saved.
        synchronized(server.state) { wes.base = wes.base.copy(birthday = Timestamp(seconds = 0)) }
        val preview = editPreview()
        preview.findViewById<View>(R.id.mine_edit_preview_page_signature_rl).performClick()
        val signature = next() as MineEditDetailsSignatureActivity
        signature.findViewById<EditText>(R.id.mine_edit_details_signature_et).setText("Hi there")
        signature.findViewById<View>(R.id.mine_edit_details_signature_title_bar).findViewById<View>(R.id.tv_right).performClick()
        waitUntil { signature.isFinishing }
        shadowOf(preview).receiveResult(signature.intent, shadowOf(signature).resultCode, shadowOf(signature).resultIntent)

        chooseFromAlbum(preview) { preview.findViewById<View>(R.id.mine_edit_preview_page_avatar_rl).performClick() }
        pickPhotos(preview, picture("face.png"))
        crop(preview)
        // The avatar upload round trip gets 20 seconds.
        waitUntil(20_000) { synchronized(server.state) { wes.base.avatarUrl.isNotEmpty() } }
        // the next edits start from the profile as the answer returns it
        settleApiCalls()
        assertNotNull(server.fileBytes(wes.base.avatarUrl.substringAfter("/files/")))

        // the background keeps the new signature, a birthday the new avatar
        chooseFromAlbum(preview) { preview.findViewById<View>(R.id.mine_edit_preview_page_background_icon).performClick() }
        pickPhotos(preview, picture("sky.png"))
        crop(preview)
        // detail reads the profile detail from server state afresh on each call.
        fun detail() = synchronized(server.state) { ProfileApi.profile(server.state, wes.base.uid).detail }
        waitUntil(20_000) { detail().bgImageUrl.isNotEmpty() }
        preview.findViewById<View>(R.id.mine_edit_preview_page_birthday_rl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_picker_confirm).performClick()
        // A non-zero birthday means the birthday edit was saved. The signature and avatar must
        // still be there afterwards, so no edit sent an older profile over them.
        waitUntil { synchronized(server.state) { wes.base.birthday!!.seconds } != 0L }
        assertEquals("Hi there", detail().personalText)
        assertTrue(wes.base.avatarUrl.isNotEmpty())
    }

    @Test
    fun albumLoadsItsNextPageAtTheEnd() {
        val yan = otherUser("yan")
        // Twelve photos are added to yan's album through yan's own connection, before zed signs
        // in.
        yan.send(MsgType.USER_ALBUM_PHOTO_UPLOAD, ReqUserAlbumPhotoUpload(0, (1..12).map { "yan-$it.png" }), RspUserAlbumPhotoUpload)
        signedInUser("zed")
        // Opens yan's album directly by uid, so zed views another user's album.
        val album = start(AlbumListActivity::class.java, android.content.Intent(app, AlbumListActivity::class.java).putExtra("uid", yan.uid))
        val grid = album.findViewById<GridView>(R.id.load_more_grid_view)
        // ten photos a page: the end of the first shows and the second is loaded
        waitUntil { grid.adapter.count == 12 }
    }
}
