/*
 * Screen for creating a voice room: on opening it requests the room tags, shows each tag as a
 * clickable chip in a flexbox, and on submit checks the name and tag selection before asking the
 * view model to create the room. Before each request it shows the progress dialog, and the view
 * model's callbacks dismiss it. preSelectView and currentSelectTag together hold a single-choice
 * selection, with -1 meaning no tag is chosen. LiveData observers handle both outcomes: they open
 * the new room or close this screen.
 */
package cn.bellevio.voiceroom.component.create

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.bellevio.bibi.proto.RoomTagMeta
import cn.bellevio.common.base.AbsTextWatcher
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.listener.NoDoubleClickListener
import cn.bellevio.voiceroom.R

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayout
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_create_room.*

class CreateVoiceRoomActivity : CommonActivity() {

    val viewmodel by lazy { getViewModel(CreateViewModel::class.java) }

    private var preSelectView: TextView? = null
    // -1 means no tag is chosen yet; the create button refuses to proceed while it holds this
    // value.
    private var currentSelectTag: Int = -1

    override fun setContentLayoutId() = R.layout.activity_create_room
    override fun initView() {
        tv_chat.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)
        StatusBarUtil.setTranslucentForImageView(this, 0, titleview)
        titleview.setBackOnClickListener {
            finish()
        }

        edit_roomName.addTextChangedListener(object : AbsTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 25, for example "(7/25)"; this only displays
                // the count and does not itself limit input.
                tv_number.text = "(${s?.length ?: 0}/25)"
            }
        })

        tv_create.setOnClickListener {
            val roomName = edit_roomName.text.toString()
            // isEmpty rejects only zero-length text, so a name made only of spaces passes.
            if (TextUtils.isEmpty(roomName)) {
                ToastUtil.toastMessage("房间名称不能为空")
                return@setOnClickListener
            }

            if (currentSelectTag == -1) {
                ToastUtil.toastMessage("没有选中Tag")
                return@setOnClickListener
            }

            DialogProgressUtil.showProgressDialog(this)
            viewmodel.createRoom(roomName, currentSelectTag)
        }

        DialogProgressUtil.showProgressDialog(this)
        viewmodel.reqGetTags()
    }

    override fun initLiveData() {
        super.initLiveData()
        viewmodel.resultLiveData.observe(this, Observer {
            // A null or non-zero id opens the new room, for example 1234 starts the room screen
            // with 1234; an id of 0 does nothing, leaving the user on this screen.
            if (it == null || it != 0) {
                ToastUtil.toastMessage(getString(R.string.str_rooms_create_success))
                ActivityIntentUtil.intentVoiceRoomActivity(this, it)
                finish()
            }
        })

        viewmodel.tagsLiveData.observe(this, Observer {
            // An empty list, from a failed request or a server with no tags, closes the screen,
            // because a tag is required to create a room.
            if (it.isEmpty()) {
                finish()
            } else {
                // Appends one chip per tag, in list order, without removing any chips already in
                // ly_flex.
                it.forEach { meta ->
                    ly_flex.addView(creatTagTextView(meta))
                }
            }
        })
    }

    override fun initData() {

    }

    private fun creatTagTextView(roomTagMeta: RoomTagMeta): TextView {

        // The ContextThemeWrapper applies create_tag_style to the chip.
        val textView = TextView(ContextThemeWrapper(this, R.style.create_tag_style))
        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // Each chip is capped at 28dp tall with margins of 5dp top and bottom and 10dp on the
        // right, which space the chips apart in the flexbox.
        params.maxHeight = DisPlayUtil.dp2px(28)
        params.alignSelf = AlignItems.CENTER
        params.setMargins(0, DisPlayUtil.dp2px(5), DisPlayUtil.dp2px(10), DisPlayUtil.dp2px(5))
        textView.layoutParams = params
        textView.text = roomTagMeta.content

        textView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Clicking the tag that is already selected does nothing, so a selection can be
                // changed but not cleared.
                if (currentSelectTag == roomTagMeta.id) {
                    return
                }

                // Swaps the backgrounds so that only the most recently clicked chip is
                // highlighted; its id becomes the one sent on create.
                preSelectView?.setBackgroundResource(R.drawable.bg_tag_unselect)
                textView.setBackgroundResource(R.drawable.bg_tag_select)
                preSelectView = textView
                currentSelectTag = roomTagMeta.id
            }
        })

        return textView
    }
}
