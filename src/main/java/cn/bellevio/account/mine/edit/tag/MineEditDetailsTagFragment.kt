/*
 * Shows one category of profile tags as wrapping text chips and lets the user pick them. Each
 * chip's colours and clickability follow the tag's isSelect flag. A click greys the chip and hands
 * the tag to the host activity, which must be a MineEditDetailsTagActivity. When that activity's
 * view model publishes a removed tag of this fragment's type, the matching chip is found by its
 * view tag and made selectable again.
 */
package cn.bellevio.account.mine.edit.tag

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserTagMeta
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ToastUtil
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout

/**
 * mTypeName filters removal events so only the page that built a chip reacts. mTagMetaList is read
 * once, in initView, to build the chips.
 */
class MineEditDetailsTagFragment(private val mTypeName: String, private val mTagMetaList: List<UserTagMeta>) :
    BaseMvvmFragment() {

    /**
     * Used when the system restores the fragment; that page shows no tags.
     */
    constructor() : this("", emptyList())

    override fun setContentLayoutId(): Int {
        return R.layout.mine_edit_details_tag_list_fragment
    }

    override fun initView(rootView: View) {
        // The cast throws if the fragment is hosted by any other activity; the selected list and
        // addSelectedTag live there.
        val mineEditTagListActivity = activity as MineEditDetailsTagActivity
        val viewModel = ViewModelProvider(activity!!).get(MineEditDetailsTagViewModel::class.java)
        for (tagMetaData in mTagMetaList) {
            val textView = createTagTextView(tagMetaData)
            textView.setOnClickListener {
                // At most 6 tags can be selected
                if (mineEditTagListActivity.mSelectedTagList.size >= 6) {
                    val text = getString(R.string.str_me_home_tag_max_count_tips_2)
                    ToastUtil.toastMessage(text)
                    return@setOnClickListener
                }
                textView.setBackgroundResource(R.drawable.mine_edit_tag_list_item_tv_can_not_select_bg)
                textView.setTextColor(ColorUtils.parseColor("#A9A9A9"))
                // Greying and disabling the chip after handing the tag over stops the same tag
                // from being added twice.
                mineEditTagListActivity.addSelectedTag(tagMetaData)
                textView.isClickable = false
            }
            // setOnClickListener makes a view clickable, so this flag must come after it. Tags
            // already selected on arrival stay unclickable.
            textView.isClickable = tagMetaData.isSelect == Bool.FALSE
            requireView().findViewById<FlexboxLayout>(R.id.mine_edit_details_tag_list_fragment_flexboxLayout).addView(
                textView
            )

        }
    }

    override fun initLiveData() {
        super.initLiveData()
        val mineEditTagListActivity = activity as MineEditDetailsTagActivity
        mineEditTagListActivity.mTagViewModel.removeMineTagLiveData.observe(this, Observer<UserTagMeta> {
            // Every page of the activity receives each removal, so tags of another type are
            // ignored here.
            if (it.typeName != mTypeName) {
                return@Observer
            }

            for (i in 0 until requireView().findViewById<FlexboxLayout>(R.id.mine_edit_details_tag_list_fragment_flexboxLayout).childCount) {
                val textView =
                    requireView().findViewById<FlexboxLayout>(R.id.mine_edit_details_tag_list_fragment_flexboxLayout).getChildAt(
                        i
                    ) as TextView
                // The view tag holds the tagMetaId set in createTagTextView. The first match ends
                // the search; with no match, no chip changes.
                if (textView.tag == it.tagMetaId) {
                    textView.setBackgroundResource(R.drawable.common_confirm_background)
                    textView.setTextColor(Color.WHITE)
                    textView.isClickable = true
                    return@Observer
                }
            }
        })
    }

    private fun createTagTextView(tagMetaData: UserTagMeta): TextView {
        val item_content = tagMetaData.content
        val textView = TextView(ContextThemeWrapper(activity, R.style.mine_edit_preview_tag_style))
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        // The chip is at most 28dp tall and centred in its line. Its margins are 8dp above and
        // below and a 20dp gap on the right.
        params.maxHeight = DisPlayUtil.dp2px(28)
        params.alignSelf = AlignSelf.CENTER
        params.setMargins(0, DisPlayUtil.dp2px(8), DisPlayUtil.dp2px(20), DisPlayUtil.dp2px(8))
        textView.layoutParams = params
        // These styles match the ones set on click and on removal: grey background with #A9A9A9
        // text when taken, confirm background with white text when free.
        if (tagMetaData.isSelect == Bool.TRUE) {
            textView.setBackgroundResource(R.drawable.mine_edit_tag_list_item_tv_can_not_select_bg)
            textView.setTextColor(ColorUtils.parseColor("#A9A9A9"))
        } else {
            textView.setBackgroundResource(R.drawable.common_confirm_background)
            textView.setTextColor(Color.WHITE)
        }
        textView.tag = tagMetaData.tagMetaId
        textView.text = item_content
        return textView
    }

    override fun initData() {
    }
}
