/*
 * Collects a report against another user and sends it through ReportViewModel. The screen offers
 * one violation tag from a string array, up to three album screenshots and a required description.
 * submitReport checks these in that order, uploads the screenshot paths, then builds a UserReport
 * from the upload result. mScreenShotPaths holds the chosen paths and drives the three fixed slot
 * views through updateScreenShotContent, which the album result and each delete icon call after
 * changing the list. A TRUE value on reportLiveData shows a success toast and closes the screen.
 */
package cn.bellevio.common.component.report

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserReport
import cn.bellevio.bibi.proto.UserReportReason
import cn.bellevio.common.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UploadPhotoUtil
import cn.bellevio.common.utils.photo.PhotoUtil
import cn.bellevio.common.widget.DialogProgressUtil

import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.report_activity.*

class ReportActivity : CommonActivity() {

    override fun setContentLayoutId(): Int {
        return R.layout.report_activity
    }

    override fun initView() {

        StatusBarUtil.setTranslucentForImageView(this, 0, report_activity_title_bar)
        StatusBarUtil.setLightMode(this)

        report_activity_title_bar.setBackOnClickListener {
            finish()
        }

        // The target user id comes from the "key_report_to_uid" extra; with no extras or no such
        // key, mReportToUid stays 0.
        val bundle = intent.extras
        bundle?.let {
            mReportToUid = bundle.getInt("key_report_to_uid")
        }

        report_activity_show_how_et.clearFocus()

        // Slot order here is index order: updateScreenShotContent maps path i to view i, and the
        // delete handlers remove path 0, 1 or 2 for slots one to three.
        mScreenShotViewList.apply {
            add(report_activity_screenshot_one)
            add(report_activity_screenshot_two)
            add(report_activity_screenshot_three)
        }

        initNatureTag()

        initScreenShot()

        initReportDescription()

        report_activity_submit_btn.setOnClickListener {
            submitReport()
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        // Only Bool.TRUE is acted on, showing the success toast and finishing; any other value
        // leaves the screen open.
        mReportViewModel.reportLiveData.observe(this, Observer {
            if (it == Bool.TRUE) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_report_submit_success))
                finish()
            }
        })

    }

    override fun initData() {
    }

    internal var mReportToUid: Int = 0
    // Text of the chosen tag; empty means none is chosen, which submitReport rejects.
    private var mSelectedNatureTag = ""
    // Tag texts in array order; their positions, not their wording, decide the reason in
    // getUserReportReasonByTag.
    private val mNatureTagList by lazy { resources.getStringArray(R.array.report_activity_nature_tag_list).toList() }
    private val mNatureTagViews = arrayListOf<TextView>()
    // Chosen screenshot paths; between redraws it holds only real paths, because
    // updateScreenShotContent strips its empty placeholder at the end.
    private var mScreenShotPaths: MutableList<String> = arrayListOf()
    private var mScreenShotViewList: MutableList<View> = arrayListOf()
    internal val mReportViewModel by lazy { getViewModel(ReportViewModel::class.java) }

    private fun initNatureTag() {
        for (tagValue in mNatureTagList) {
            val tagView = createTagTextView(tagValue)
            report_activity_nature_selected_content.addView(tagView)
        }
    }

    private fun createTagTextView(tagValue: String): TextView {
        // The wrapper applies the report_nature_tag style to a TextView built in code.
        val wrapper = ContextThemeWrapper(this, R.style.report_nature_tag)
        val textView = TextView(wrapper)

        var params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT//WRAP_CONTENT
            , FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // Caps the tag at 28dp high, centres it in its flex line and spaces it 7dp above and below
        // and 15dp to the right.
        params.maxHeight = DisPlayUtil.dp2px(28)
        params.alignSelf = AlignSelf.CENTER
        params.setMargins(0, DisPlayUtil.dp2px(7), DisPlayUtil.dp2px(15), DisPlayUtil.dp2px(7))
        textView.layoutParams = params

        textView.text = tagValue
        textView.isSelected = false

        mNatureTagViews.add(textView)

        // Clicking marks this tag and records its text; updateTagItem then clears the rest, so
        // only tags with this text stay selected.
        textView.setOnClickListener {
            textView.isSelected = true
            mSelectedNatureTag = tagValue
            updateTagItem()
        }

        return textView
    }

    // Matches by text: the tag equal to mSelectedNatureTag turns white and keeps its selected
    // state, every other one is deselected and greyed.
    private fun updateTagItem() {
        mNatureTagViews.forEach {
            if (it.text == mSelectedNatureTag) {
                it.setTextColor(ColorUtils.parseColor("#ffffff"))
            } else {
                it.isSelected = false
                it.setTextColor(ColorUtils.parseColor("#A9A9A9"))
            }
        }
    }

    private fun initScreenShot() {
        val screenShotOneView = report_activity_screenshot_one
        val screenShotOneCloseIcon = screenShotOneView.findViewById<ImageView>(R.id.report_screenshot_item_deleted_icon)

        val screenShotTwoView = report_activity_screenshot_two
        val screenShotTwoCloseIcon =
            screenShotTwoView.findViewById<ImageView>(R.id.report_screenshot_item_deleted_icon)

        val screenShotThreeView = report_activity_screenshot_three
        val screenShotThreeCloseIcon =
            screenShotThreeView.findViewById<ImageView>(R.id.report_screenshot_item_deleted_icon)

        //点击图片添加截图
        screenShotOneView.findViewById<ImageView>(R.id.report_screenshot_item_content).setOnClickListener {
            // A GONE delete icon marks an empty add slot; the picker limit is the room left, three
            // for slot one, two for slot two and one for slot three.
            if (screenShotOneCloseIcon.visibility == View.GONE) {
                PhotoUtil.startMultipleChoosePhotoFromActivity(this, 3)
            }
        }
        screenShotOneCloseIcon.setOnClickListener {
            // Removing index 0 shifts later paths forward and the redraw moves them into earlier
            // slots, e.g. [a, b, c] becomes [b, c] in slots one and two with an add slot third.
            mScreenShotPaths.removeAt(0)
            it.visibility = View.GONE
            updateScreenShotContent()
        }

        //点击图片添加截图
        screenShotTwoView.findViewById<ImageView>(R.id.report_screenshot_item_content).setOnClickListener {
            if (screenShotTwoCloseIcon.visibility == View.GONE) {
                PhotoUtil.startMultipleChoosePhotoFromActivity(this, 2)
            }
        }

        screenShotTwoCloseIcon.setOnClickListener {
            mScreenShotPaths.removeAt(1)
            it.visibility = View.GONE
            updateScreenShotContent()
        }

        //点击图片添加截图
        screenShotThreeView.findViewById<ImageView>(R.id.report_screenshot_item_content).setOnClickListener {
            if (screenShotThreeCloseIcon.visibility == View.GONE) {
                PhotoUtil.startMultipleChoosePhotoFromActivity(this, 1)
            }
        }

        screenShotThreeCloseIcon.setOnClickListener {
            mScreenShotPaths.removeAt(2)
            it.visibility = View.GONE
            updateScreenShotContent()
        }

    }

    private fun initReportDescription() {

        // The hint is cleared while the field has focus and restored when it loses focus.
        report_activity_show_how_et.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                report_activity_show_how_et.hint = ""
            }else {
                report_activity_show_how_et.hint = StringUtil.getString(R.string.str_base_report_details_hint)
            }
        }

        report_activity_show_how_et.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length against 500, e.g. "(12/500)"; this listener only
                // displays the count.
                report_activity_show_how_limit.text = "(${s.length}/500)"
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    // Touches reaching the activity hide the keyboard and clear the field's focus, which also
    // brings the hint back through the focus listener.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        ScreenUtil.hideSoftKeyboard(this, mutableListOf(report_activity_show_how_et))
        report_activity_show_how_et.clearFocus()
        return super.onTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PhotoUtil.REQUEST_CODE_ALBUM -> {
                // Only a successful album pick is used; the paths from the "extra_result_items"
                // list are appended after any already chosen, and a null or empty list changes
                // nothing.
                if (resultCode == Activity.RESULT_OK) {
                    PhotoUtil.putResultItems(this, data)
                    val resultList = data?.getStringArrayListExtra("extra_result_items")
                    resultList?.let {
                        if (it.isNotEmpty()) {
                            mScreenShotPaths.addAll(it)
                            updateScreenShotContent()
                        }
                    }
                }
            }

        }
    }

    private fun updateScreenShotContent() {
        // Captured before the placeholder is added, so the title counts only real screenshots.
        val screenShotSize = mScreenShotPaths.size

        LogUtil.e("000000", "ReportActivity  updateScreenShotContent  Line 185    screenShotSize:  $screenShotSize")

        // With room left, an empty path is appended as an add slot: one real path gives [a, ""],
        // drawing a in slot one, the add tile in slot two and leaving slot three invisible.
        if (screenShotSize < 3) {
            mScreenShotPaths.add("")
        }

        report_activity_screenshot_title_limit.text = "($screenShotSize/3)"

        // All slots are hidden first so slots past the end of the list stay invisible after a
        // removal.
        mScreenShotViewList.forEach {
            it.visibility = View.INVISIBLE
        }

        mScreenShotPaths.forEachIndexed { index, path ->
            LogUtil.e("000000", "ReportActivity  updateScreenShotContent  Line 191    path: $path ")
            val screenShotItemView = mScreenShotViewList[index]
            screenShotItemView.visibility = View.VISIBLE
            val closeIvIcon = screenShotItemView.findViewById<ImageView>(R.id.report_screenshot_item_deleted_icon)
            val contentIv = screenShotItemView.findViewById<ImageView>(R.id.report_screenshot_item_content)

            // An empty path shows the default album image with no delete icon, which re-enables
            // the picker click for that slot.
            if (TextUtils.isEmpty(path)) {
                closeIvIcon?.visibility = View.GONE
                contentIv.setImageResource(R.drawable.common_album_default)
            }else {
                contentIv?.let {
                    GlideUtil.show(path, it, R.drawable.common_album_default)
                }
                closeIvIcon?.visibility = View.VISIBLE
            }



        }
        //删除掉占位图
        mScreenShotPaths.remove("")

    }

    // Validates the tag, then at least one screenshot, then the trimmed description, stopping at
    // the first failure with its own toast.
    private fun submitReport() {

        LogUtil.e("000000", "ReportActivity   Line 220   mSelectedNatureTag: $mSelectedNatureTag")
        if (TextUtils.isEmpty(mSelectedNatureTag)) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_report_violation_type_tips))
            return
        }

        LogUtil.e("000000","ReportActivity   Line 226   mScreenShotPaths: $mScreenShotPaths")

        if (mScreenShotPaths.isEmpty()) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_report_evidence_tips))
            return
        }

        val reportDetailContent = report_activity_show_how_et.text.toString().trim()
        if (TextUtils.isEmpty(reportDetailContent)) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_report_details_tips))
            return
        }

        // With no current user base or uid, nothing further happens and no toast is shown.
        val currentUid = UserManager.getInstance().getUserBase()?.uid
        currentUid?.let { uid ->
            DialogProgressUtil.showProgressDialog(this)
            // An empty upload result only dismisses the progress dialog; otherwise the list
            // becomes the screenshot field of the UserReport along with both uids, the mapped
            // reason and the trimmed text.
            UploadPhotoUtil.uploadMultipleAlbumPhotoListToS3(mScreenShotPaths) {
                LogUtil.e("000000", "ReportActivity   submitReport   Line 263   it:  $it")
                if (it.isEmpty()) {
                    DialogProgressUtil.dismissDialog()
                    return@uploadMultipleAlbumPhotoListToS3
                }
                val uploadReport = UserReport(uid, mReportToUid, getUserReportReasonByTag(), 0, 0, it, reportDetailContent)
                mReportViewModel.reqUserReportUpload(uploadReport)
            }

        }
    }

    // Maps the chosen tag by its position in mNatureTagList: entries 0 to 4 give pornographic,
    // politics, violence, advertising and other, anything else unknown; comparisons stop at the
    // first match.
    internal fun getUserReportReasonByTag(): UserReportReason {
        return if (mSelectedNatureTag == mNatureTagList[0]) {
            UserReportReason.REPORT_REASON_PORNOGRAPHIC
        } else if (mSelectedNatureTag == mNatureTagList[1]) {
            UserReportReason.REPORT_REASON_POLITICS
        } else if (mSelectedNatureTag == mNatureTagList[2]) {
            UserReportReason.REPORT_REASON_VIOLENCE
        } else if (mSelectedNatureTag == mNatureTagList[3]) {
            UserReportReason.REPORT_REASON_ADVERTISING
        } else if (mSelectedNatureTag == mNatureTagList[4]) {
            UserReportReason.REPORT_REASON_OTHER
        } else {
            UserReportReason.REPORT_REASON_UNKNOWN
        }
    }
}
