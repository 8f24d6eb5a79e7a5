/*
 * Checks editing one's own profile: nickname, birthday, signature and tags saved from the edit
 * screen and shown on the homepage, plus the signature's prompt on leaving with changes and the
 * six-tag limit. Each edit screen is started from MineEditPreViewActivity. Once saved,
 * returnResult waits for it to finish and hands its result to the edit screen. shows checks a
 * homepage text both among the visible texts and among every TextView under the info pager.
 */
package cn.bellevio.account.mine

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.account.mine.edit.MineEditPreViewActivity
import cn.bellevio.account.mine.edit.nickname.MineEditDetailsNickNameActivity
import cn.bellevio.account.mine.edit.signature.MineEditDetailsSignatureActivity
import cn.bellevio.account.mine.edit.tag.MineEditDetailsTagActivity
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.common.widget.dialog.CommonTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** P5 edit profile. */
class EditProfileTest : ProfileAppTest() {

    /** Waits for [child] to finish and hands its result to [parent], as the system would. */
    private fun returnResult(child: Activity, parent: Activity) {
        waitUntil { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        // idle lets the parent handle the result before the next assertions run.
        idle()
    }

    /**
     * On these screens the save button is the tv_right view inside the given title bar.
     */
    private fun saveFromTitleBar(screen: Activity, titleBar: Int) =
        screen.findViewById<View>(titleBar).findViewById<View>(R.id.tv_right).performClick()

    private fun myHomepage(): HomePageActivity {
        mineTab().findViewById<View>(R.id.mine_icon).performClick()
        return next() as HomePageActivity
    }

    /**
     * visibleTexts misses pages laid out off screen, so the pager is also walked whatever each
     * view's visibility.
     */
    private fun HomePageActivity.shows(text: String) = text in visibleTexts(this) ||
        // the tags page of the info pager is laid out beside the info page
        findViewById<ViewGroup>(R.id.my_viewpager).let { pager ->
            val texts = ArrayList<String>()
            fun walk(v: View) {
                if (v is TextView) texts += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(pager)
            text in texts
        }

    @Test
    fun newNicknameSignatureAndTagsShowOnTheHomepage() {
        val gus = signedInUser("gus")
        // A birthday of 0 seconds makes the date saved later differ from the one stored.
        synchronized(server.state) { gus.base = gus.base.copy(birthday = Timestamp(seconds = 0)) }
        val home = myHomepage()
        waitUntil { home.findViewById<TextView>(R.id.tv_name).text == "gus" }
        home.findViewById<View>(R.id.img_edit).performClick()
        val preview = next() as MineEditPreViewActivity

        // nickname: a 26th character is refused
        preview.findViewById<View>(R.id.mine_edit_preview_page_nick_name_rl).performClick()
        val nick = next() as MineEditDetailsNickNameActivity
        val field = nick.findViewById<EditText>(R.id.mine_edit_details_nick_name_et)
        // After clearing, 27 characters are appended, and the field keeps the first 25.
        field.setText("")
        field.append("Gus the Great of Bellevio!!")
        assertEquals("Gus the Great of Bellevio", field.text.toString())
        assertEquals("(25/25)", nick.findViewById<TextView>(R.id.mine_edit_details_nick_name_limit).text.toString())
        saveFromTitleBar(nick, R.id.mine_edit_details_nick_name_title_bar)
        returnResult(nick, preview)
        assertEquals("Gus the Great of Bellevio", preview.findViewById<TextView>(R.id.mine_edit_preview_nick_name).text.toString())

        // birthday: the picker opens on January 1 twenty years ago; the change keeps the new nickname
        preview.findViewById<View>(R.id.mine_edit_preview_page_birthday_rl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_picker_confirm).performClick()
        // The expected text is the current year minus 20, in year-month-day form with January 1.
        val birthday = "${Calendar.getInstance().get(Calendar.YEAR) - 20}-01-01"
        waitUntil { preview.findViewById<TextView>(R.id.mine_edit_preview_page_birthday_tv).text == birthday }

        // signature
        preview.findViewById<View>(R.id.mine_edit_preview_page_signature_rl).performClick()
        val signature = next() as MineEditDetailsSignatureActivity
        signature.findViewById<EditText>(R.id.mine_edit_details_signature_et).setText("Hello from the hills")
        saveFromTitleBar(signature, R.id.mine_edit_details_signature_title_bar)
        returnResult(signature, preview)

        // tags: the first two of the first type
        preview.findViewById<View>(R.id.mine_edit_preview_page_tag_rl).performClick()
        val tags = next() as MineEditDetailsTagActivity
        lateinit var choices: ViewGroup
        waitUntil {
            // The first type's tag list is found by fragment tag f0. Elvis binds tighter than >,
            // so a missing list counts as 0 and the wait goes on.
            tags.supportFragmentManager.findFragmentByTag("f0")?.view
                ?.findViewById<ViewGroup>(R.id.mine_edit_details_tag_list_fragment_flexboxLayout)?.also { choices = it }?.childCount ?: 0 > 0
        }
        choices.getChildAt(0).performClick()
        choices.getChildAt(1).performClick()
        tags.findViewById<View>(R.id.mine_edit_details_tag_save).performClick()
        returnResult(tags, preview)
        // The edit screen shows one view per saved tag.
        assertEquals(2, preview.findViewById<ViewGroup>(R.id.mine_edit_preview_page_tag_content).childCount)
        // Finishing the edit screen lets the homepage be opened afresh from the mine tab.
        preview.finish()

        val again = myHomepage()
        waitUntil { again.findViewById<TextView>(R.id.tv_name).text == "Gus the Great of Bellevio" }
        // Music and Movies are expected to be the first two tags of the first type.
        waitUntil { again.shows("Hello from the hills") && again.shows("Music") && again.shows("Movies") }
    }

    @Test
    fun theBackKeyAsksBeforeAnEditedSignatureIsDropped() {
        signedInUser("ida")
        // With an empty signature before, any typed text counts as an edit.
        val intent = android.content.Intent(app, MineEditDetailsSignatureActivity::class.java)
            .putExtra(MineEditDetailsSignatureActivity.KEY_SIGNATURE_BEFORE, "")
        val signature = start(MineEditDetailsSignatureActivity::class.java, intent)
        signature.findViewById<EditText>(R.id.mine_edit_details_signature_et).setText("Half a thought")
        // A down and an up event are sent, as a real key press would give.
        signature.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        signature.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        // The tips dialog must show, and the screen must stay open until it is answered.
        assertTrue(signature.supportFragmentManager.fragments.any { it is CommonTipsDialog })
        assertFalse(signature.isFinishing)
    }

    @Test
    fun aSeventhTagIsRefused() {
        signedInUser("hal")
        start(MineEditDetailsTagActivity::class.java).let { tags ->
            lateinit var choices: ViewGroup
            waitUntil {
                tags.supportFragmentManager.findFragmentByTag("f0")?.view
                    ?.findViewById<ViewGroup>(R.id.mine_edit_details_tag_list_fragment_flexboxLayout)?.also { choices = it }?.childCount ?: 0 > 6
            }
            for (i in 0 until 7) choices.getChildAt(i).performClick()
            val chosen = tags.findViewById<ViewGroup>(R.id.mine_edit_details_tag_mine_tag_flexboxLayout)
            // The seventh tap adds nothing: six tags stay chosen and the max-count toast shows.
            assertEquals(6, chosen.childCount)
            assertEquals(tags.getString(R.string.str_me_home_tag_max_count_tips_2), ShadowToast.getTextOfLatestToast())
        }
    }
}
