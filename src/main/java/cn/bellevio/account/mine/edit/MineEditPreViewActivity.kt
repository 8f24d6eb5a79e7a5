/*
 * Shows a preview of the signed-in user's editable profile (background, avatar, nickname,
 * birthday, signature, tags and the first album photos) and opens an editor for each field. Data
 * comes either as protobuf byte arrays in the launch Intent or, when the request flag is set, from
 * UserModifyViewModel requests whose LiveData observers refresh the cached fields and views. Child
 * editors report back through onActivityResult, which patches the cached mUserBase and mUserDetail
 * copies and the matching views. An image change goes through a picker, then cropping, then an
 * upload, then a modify request whose observer updates the screen.
 */
package cn.bellevio.account.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.bellevio.account.R
import cn.bellevio.account.mine.edit.constants.MineEditDetailsConstants
import cn.bellevio.base.component.network.state.NetWorkStateManager
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.RspUserTagModify
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.LoadImageUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UploadPhotoUtil
import cn.bellevio.common.utils.photo.ClipPictureActivity
import cn.bellevio.common.widget.CommonRequestCameraPermissionActivity
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.PictureSelectDialog
import cn.bellevio.common.widget.pickerview.DatePickerView
import cn.bellevio.common.widget.pickerview.album.AlbumListViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.jaeger.library.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV

import java.lang.ref.SoftReference
import java.util.Date

import kotlinx.android.synthetic.main.mine_edit_preview_activity.*

class MineEditPreViewActivity : CommonRequestCameraPermissionActivity() {

    // Intent extra keys read by the ARouter injector, plus the two values mUploadImageType takes,
    // which send a picked image to background cropping or to avatar cropping.
    companion object {
        const val KEY_IS_REQ_DATA = "key_is_req_data"
        const val KEY_PHOTO_LIST = "key_photo_list"
        const val KEY_USER_HOME_INFO = "key_user_home_info"
        const val UPLOAD_IMAGE_TYPE_BACKGROUND = 1 // 上传背景图
        const val UPLOAD_IMAGE_TYPE_HEAD = 2 // 上传头像
    }

    // When true, initData fetches fresh data instead of parsing the two byte arrays below.
    @Autowired(name = KEY_IS_REQ_DATA)
    @JvmField var mIsReqData = false

    @Autowired(name = KEY_USER_HOME_INFO)
    @JvmField var mRspUserHomeInfoGet: ByteArray = byteArrayOf()

    @Autowired(name = KEY_PHOTO_LIST)
    @JvmField var mRspUserAlbumPhotoList: ByteArray = byteArrayOf()

    // These initializers run at construction, before ARouter injection, so they parse the default
    // empty arrays; initData or the LiveData observers replace them with real values.
    private var mUserHomeInfo = RspUserHomeInfoGet.toObject(mRspUserHomeInfoGet)
    private var mPhotoList = RspUserAlbumPhotoList.toObject(mRspUserAlbumPhotoList).photos
    private var mUserBase = mUserHomeInfo.userBase
    private var mUserDetail = mUserHomeInfo.userDetail
    // Last known signature and nickname, shown in the views and passed to the editors as the value
    // before editing.
    private var mSignaturePreView: String? = ""
    private var mNickNamePreView: String? = ""
    // 上传头像到哪个位置的状态
    private var mUploadImageType = -1

    // Created on first access through the base class's getViewModel.
    private val mMineEditPreViewViewModel: UserModifyViewModel by lazy {
        getViewModel(UserModifyViewModel::class.java)
    }

    private val mAlbumListViewModel: AlbumListViewModel by lazy {
        getViewModel(AlbumListViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_edit_preview_activity
    }

    // Injection must run first; until it does, the @Autowired fields still hold their defaults.
    override fun initData() {
        ARouter.getInstance().inject(this)

        // With the flag set, both requests use the current user's uid, or 0 when no user is
        // cached; the results come back through the userHomeInfo and userAlbumPhotoList observers,
        // which refresh the fields and views.
        if (mIsReqData) {
            DialogProgressUtil.showProgressDialog(this)
            val userBase = UserManager.getInstance().userBase
            mMineEditPreViewViewModel.reqUserInfo(userBase?.uid ?: 0)
            mMineEditPreViewViewModel.reqAlbumList(userBase?.uid ?: 0)
        } else {
            // Otherwise the Intent's byte arrays are parsed, and the base, detail, signature and
            // nickname caches are derived from them.
            if (mRspUserHomeInfoGet != null) {
                mUserHomeInfo = RspUserHomeInfoGet.toObject(mRspUserHomeInfoGet)
            }
            if (mRspUserAlbumPhotoList != null) {
                mPhotoList = RspUserAlbumPhotoList.toObject(mRspUserAlbumPhotoList).photos
            }
            mUserBase = mUserHomeInfo.userBase
            mUserDetail = mUserHomeInfo.userDetail
            mSignaturePreView = mUserDetail?.personalText
            mNickNamePreView = mUserBase?.nick
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mine_edit_preview_back_iv)
        mine_edit_preview_back_iv.setOnClickListener { finish() }
        // Remembering the target before the picker opens lets getImagePathBack choose the crop
        // mode when the picked image returns.
        mine_edit_preview_page_background_icon.setOnClickListener {  // 页面背景图的修改按钮
            mUploadImageType = UPLOAD_IMAGE_TYPE_BACKGROUND
            PictureSelectDialog.showDialog(this, "type_normal")
        }
        mine_edit_preview_page_avatar_rl.setOnClickListener {
            mUploadImageType = UPLOAD_IMAGE_TYPE_HEAD
            // The dialog shows today's avatar uploads against the daily limit; for example, 2
            // uploaded out of 5 gives the text "(2/5)".
            val count = mUserHomeInfo.userCount
            val userUploadCount = count?.todayUploadAvatarCount
            val dailyUploadLimit = count?.todayTotalUploadAvatarCount
            val text = "($userUploadCount/$dailyUploadLimit)"
            PictureSelectDialog.showDialog(this, "type_avatar", text)
        }
        mine_edit_preview_page_nick_name_rl.setOnClickListener {
            // The editor gets the current base and nickname; its new nickname returns through
            // onActivityResult under this request code.
            ARouter.getInstance().build("/mine/mine_edit_details_nick_name_activity")
                .withByteArray("key_user_base", mUserBase?.toBytes())
                .withString("key_nick_name_before", mNickNamePreView)
                .navigation(this, MineEditDetailsConstants.RESULT_CODE_NICK_NAME_START_ACTIVITY)
        }
        mine_edit_preview_page_birthday_rl.setOnClickListener {  //  选择出生日期
            val softContext = SoftReference(this)
            // The picked date is sent only when the device is online. Date.time is in
            // milliseconds, so dividing by 1000 gives the seconds the birthday field holds; for
            // example, 946684800000 becomes 946684800.
            DatePickerView.showDatePickerDialog(softContext.get() as Context, null, object: DatePickerView.DatePickerDialogCallback {
                override fun onDatePicked(date: Date) {
                    val isNetWorkConnected =  NetWorkStateManager.getInstance().isNetWorkConnected
                    if (!isNetWorkConnected) {
                        ToastUtil.toastMessage(getString(R.string.str_base_network_bad))
                    } else {
                        modifyBirthday(date.time / 1000)
                    }

                }
            })
        }
        mine_edit_preview_page_signature_rl.setOnClickListener {  // 修改个性签名
            // Same pattern as the nickname editor, but it passes the detail message and the
            // current signature.
            ARouter.getInstance().build("/mine/mine_edit_details_signature_activity")
                .withByteArray("key_enter_user_detail", mUserDetail?.toBytes())
                .withString("key_signature_before", mSignaturePreView)
                .navigation(this, MineEditDetailsConstants.RESULT_CODE_SIGNATURE_START_ACTIVITY)
        }
        mine_edit_preview_page_tag_rl.setOnClickListener {  // 修改标签
            // The tag editor is not opened offline; its result carries the new tag list as bytes.
            if (!NetWorkStateManager.getInstance().isNetWorkConnected) {
                ToastUtil.toastMessage(getString(R.string.str_base_network_bad))
            } else {
                ARouter.getInstance().build("/mine/mine_edit_details_tag_activity")
                    .navigation(this, MineEditDetailsConstants.RESULT_CODE_TAG_START_ACTIVITY)
            }
        }
        mine_edit_preview_page_album_rl.setOnClickListener {  // 修改相册
            // Needs the uid, so nothing opens until the user base is known.
            mUserBase?.let {
                ARouter.getInstance().build("/common/activity_album_list")
                    .withInt("uid", it.uid)
                    .navigation(this, MineEditDetailsConstants.ALBUM_START_ACTIVITY_RESULT_CODE)
            }
        }
        // Renders the cached data set up by initData; later server responses re-render through the
        // observers.
        initViewData()
        setPhotoList(mPhotoList)
    }

    override fun initLiveData() {
        super.initLiveData()
        // Each result is a pair whose first item is compared with the keys this class passes to
        // modifyUserBase; a failed response only shows a toast and leaves the cached base
        // untouched.
        mMineEditPreViewViewModel.userBaseModifyLiveData.observe(this, Observer {
            val what = it.first
            val userBaseModifyResult = it.second
            if (userBaseModifyResult.success != Bool.TRUE) {
                ToastUtil.toastMessage(getString(R.string.str_base_failed))
                return@Observer
            }
            ToastUtil.toastMessage(getString(R.string.str_base_success))
            val userBase = userBaseModifyResult.userBase
            // Keeps the previous base if the response carries none.
            mUserBase = userBase ?: mUserBase

            // The key decides which view to refresh: the birthday is formatted from seconds times
            // 1000, and the avatar is reloaded from the new URL.
            if (what == "user_base_modify_birthday") {
                val mBirthday = findViewById<TextView>(R.id.mine_edit_preview_page_birthday_tv)
                mBirthday.text = TimeUtil.timeFormat((userBase?.birthday?.seconds ?: 0L) * 1000L, "yyyy-MM-dd")
            } else if (what == "user_base_modify_avatar") {
                val mPageAvatar = findViewById<RoundedImageView>(R.id.mine_edit_preview_page_avatar)
                val url = userBase?.avatarUrl
                GlideUtil.show(url, mPageAvatar)
            }
        })

        mMineEditPreViewViewModel.userDetailModifyLiveData.observe(this, Observer {
            val what = it.first
            // Only the background key is handled; any other key returns before a toast is shown.
            val userDetailModifyResult = it.second; when (what) {
                "user_detail_modify_background" -> {}
                else -> return@Observer
            }
            if (userDetailModifyResult.success != Bool.TRUE) {
                ToastUtil.toastMessage(getString(R.string.str_base_failed))
                return@Observer
            }
            ToastUtil.toastMessage(getString(R.string.str_base_success))
            // As above, the previous detail is kept when the response has none.
            mUserDetail = userDetailModifyResult.userDetail ?: mUserDetail
            if (what == "user_detail_modify_background") {
                GlideUtil.show(userDetailModifyResult.userDetail?.bgImageUrl, mine_edit_preview_page_bg, R.drawable.mine_details_top_background_default)
            }
        })

        // Redraws the thumbnails from the second item of each album list result.
        mAlbumListViewModel.getGetAlbumListLiveData().observe(this, Observer {
            val rspUserAlbumPhotoList = it.second
            setPhotoList(rspUserAlbumPhotoList.photos)
        })

        // A full home-info response replaces every cached value and re-renders the page.
        mMineEditPreViewViewModel.userHomeInfo.observe(this, Observer {
            mUserHomeInfo = it
            mUserBase = mUserHomeInfo.userBase
            mUserDetail = mUserHomeInfo.userDetail
            mSignaturePreView = mUserDetail?.personalText
            mNickNamePreView = mUserBase?.nick

            initViewData()
        })

        mMineEditPreViewViewModel.userAlbumPhotoListLiveData.observe(this, Observer {
            mPhotoList = it.photos
            setPhotoList(mPhotoList)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results marked OK are applied, so a cancelled editor leaves the page as it was.
        if (resultCode == Activity.RESULT_OK) {
            updateContentFromActivityResult(requestCode, data)
        }
    }

    // Draws all profile views from the cached fields; the background falls back to a default
    // drawable.
    private fun initViewData() {
        //  显示背景图
        GlideUtil.show(mUserDetail?.bgImageUrl, mine_edit_preview_page_bg, R.drawable.mine_details_top_background_default)

        //  显示头像
        GlideUtil.show(mUserBase?.avatarUrl, mine_edit_preview_page_avatar)

        //  显示昵称
        val mNickName = findViewById<TextView>(R.id.mine_edit_preview_nick_name)
        mNickName.text = mNickNamePreView

        //  显示生日
        val mBirthday = findViewById<TextView>(R.id.mine_edit_preview_page_birthday_tv)
        // Seconds are scaled to milliseconds; a missing birthday passes 0.
        mBirthday.text = TimeUtil.timeFormat((mUserBase?.birthday?.seconds ?: 0) * 1000, "yyyy-MM-dd")

        //  显示个性签名
        if (!TextUtils.isEmpty(mSignaturePreView)) {
            // Reached only for a non-empty signature; otherwise the view keeps its layout text or
            // hint.
            mine_edit_preview_page_signature_content.text = mSignaturePreView
        }

        //  显示标签
        val tagList = mUserHomeInfo.userTagList
        // With no tags the placeholder group shows; otherwise each tag's content becomes a styled
        // view added to the flex container.
        if (tagList == null || tagList.isEmpty()) {
            mine_edit_preview_page_tag_default_group.visibility = View.VISIBLE
        } else {
            mine_edit_preview_page_tag_default_group.visibility = View.GONE
            for (tag in tagList) {
                mine_edit_preview_page_tag_content.addView(createTagTextView(tag.content))
            }
        }
    }

    // Shows at most three thumbnails, each loaded from a square URL sized to 60dp. Each index
    // hides the slots after it, and index 2 returns, so a list of two shows slots one and two and
    // hides three, while a list of five stops after the third.
    private fun setPhotoList(photoList: List<Photo> ) {
        // An empty list shows the placeholder and hides all three slots.
        if (photoList.isEmpty()) {
            mine_edit_preview_page_photo_default_group.visibility = View.VISIBLE
            mine_edit_preview_page_album_iv_one.visibility = View.GONE
            mine_edit_preview_page_album_iv_two.visibility = View.GONE
            mine_edit_preview_page_album_iv_three.visibility = View.GONE
        } else {
            mine_edit_preview_page_photo_default_group.visibility = View.GONE
            for (i in photoList.indices) {
                when (i) {
                    0 -> {
                        GlideUtil.show(LoadImageUtil.getSquareImageUrl(photoList[0].imageUrl, DisPlayUtil.dp2px(60)), mine_edit_preview_page_album_iv_one)
                        mine_edit_preview_page_album_iv_one.visibility = View.VISIBLE
                        mine_edit_preview_page_album_iv_two.visibility = View.GONE
                        mine_edit_preview_page_album_iv_three.visibility = View.GONE
                    }
                    1 -> {
                        GlideUtil.show(LoadImageUtil.getSquareImageUrl(photoList[1].imageUrl, DisPlayUtil.dp2px(60)), mine_edit_preview_page_album_iv_two)
                        mine_edit_preview_page_album_iv_two.visibility = View.VISIBLE
                        mine_edit_preview_page_album_iv_three.visibility = View.GONE
                    }
                    2 -> {
                        GlideUtil.show(LoadImageUtil.getSquareImageUrl(photoList[2].imageUrl, DisPlayUtil.dp2px(60)), mine_edit_preview_page_album_iv_three)
                        mine_edit_preview_page_album_iv_three.visibility = View.VISIBLE
                        return
                    }
                }
            }

        }
    }

    // Dispatches on the request code used when the editor was opened; each branch updates both the
    // cached message and its view, so later editors start from the new value.
    private fun updateContentFromActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            MineEditDetailsConstants.RESULT_CODE_NICK_NAME_START_ACTIVITY -> {
                mNickNamePreView = data?.extras?.getString("key_new_nick_name")
                // The cached base is rewritten only when a nickname came back.
                mNickNamePreView?.let { mUserBase = mUserBase?.copy(nick = it) }
                val mNickName = findViewById<TextView>(R.id.mine_edit_preview_nick_name)
                mNickName.text = mNickNamePreView
            }
            MineEditDetailsConstants.RESULT_CODE_SIGNATURE_START_ACTIVITY -> {
                val newSignature = data?.extras?.getString("key_new_signature")
                // An empty result switches the view to the hint text.
                if (TextUtils.isEmpty(newSignature)) {
                    mine_edit_preview_page_signature_content.hint = getString(R.string.str_me_home_edit_bio_tips)
                    mSignaturePreView = ""
                }
                mSignaturePreView = newSignature
                newSignature?.let { mUserDetail = mUserDetail?.copy(personalText = it) }
                mine_edit_preview_page_signature_content.text = mSignaturePreView
            }
            MineEditDetailsConstants.RESULT_CODE_TAG_START_ACTIVITY -> {
                // Without a tag byte array the result is ignored.
                val byteArray = data?.extras?.getByteArray("key_new_tag_list") ?: return
                val newTagList = RspUserTagModify.toObject(byteArray).tagMetaList
                // An empty list clears the tags and shows the placeholder; otherwise the old tag
                // views are removed before the new ones are added, so tags are not shown twice.
                if (newTagList.isNullOrEmpty()) {
                    mine_edit_preview_page_tag_content.removeAllViews()
                    mine_edit_preview_page_tag_default_group.visibility = View.VISIBLE
                    return
                }

                mine_edit_preview_page_tag_default_group.visibility = View.GONE
                mine_edit_preview_page_tag_content.removeAllViews()
                for (item in newTagList) {
                    mine_edit_preview_page_tag_content.addView(createTagTextView(item.content))
                }
            }
            MineEditDetailsConstants.ALBUM_START_ACTIVITY_RESULT_CODE -> {
                mUserBase?.let {
                    // This branch reads no data from the result; it fetches the album list again
                    // for the current uid.
                    mAlbumListViewModel.getAlbumListFromServer(it.uid, true, true)
                }
            }
        }
    }

    // Takes the birthday in epoch seconds; an unchanged value sends no request. The progress
    // dialog is shown only when a request is sent, and the observer for the birthday key updates
    // the view.
    fun modifyBirthday(birthday: Long) {
        if (mUserBase?.birthday?.seconds == birthday) {
            return
        }
        mUserBase?.let {
            DialogProgressUtil.showProgressDialog(this)
            var newUserBase = it.copy(birthday = it.birthday?.copy(seconds = birthday))
            mMineEditPreViewViewModel.modifyUserBase(newUserBase, "user_base_modify_birthday")
        }
    }
    // Wrapping the context with the tag style lets a TextView built in code pick up that style's
    // attributes. Its layout wraps content, is at most 28dp tall, is centered in its line, and has
    // 5dp above and below and 10dp to the right.
    private fun createTagTextView(string: String?): TextView {
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.mine_edit_preview_tag_style)
        val layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.maxHeight = DisPlayUtil.dp2px(28)
        layoutParams.alignSelf = AlignSelf.CENTER // 居中
        layoutParams.setMargins(0, DisPlayUtil.dp2px(5), DisPlayUtil.dp2px(10), DisPlayUtil.dp2px(5))
        val tagView = TextView(contextThemeWrapper)
        tagView.layoutParams = layoutParams
        tagView.text = string
        return tagView
    }

    // Picks the crop mode from mUploadImageType; an empty path or the initial -1 opens nothing.
    private fun getImagePathBack(path: String?) {
        if (TextUtils.isEmpty(path)) return
        if (mUploadImageType == UPLOAD_IMAGE_TYPE_BACKGROUND) {
            ClipPictureActivity.startCropImageActivityFromActivity(this, ClipPictureActivity.FROM_CHANGE_BACKGROUND, path)
        } else if (mUploadImageType == UPLOAD_IMAGE_TYPE_HEAD) {
            ClipPictureActivity.startCropImageActivityFromActivity(this, ClipPictureActivity.FROM_EDIT_USERINFO, path)
        }
    }

    override fun onActivityResultFromAlbum(data: Intent?) {
        // Only the first selected path is used.
        if (data != null && data.hasExtra("extra_result_items")) {
            val mSelectedPhotos = data.getStringArrayListExtra("extra_result_items")
            if (!mSelectedPhotos.isEmpty()) {
                getImagePathBack(mSelectedPhotos[0])
            }
        }
    }

    override fun onActivityResultFromCamera() {
        // The camera image path is read from the default MMKV store; the empty default makes
        // getImagePathBack return early.
        val mPhotoPath = MMKV.defaultMMKV().getString("key_path_camera_image", "")
        getImagePathBack(mPhotoPath)
    }

    // The cropped bytes are uploaded first; the returned path then goes into a modify request
    // chosen by result_from, which defaults to the avatar case.
    override fun onActivityResultFromCrop(data: Intent?) {
        super.onActivityResultFromCrop(data)
        data?.let {
            DialogProgressUtil.showProgressDialog(this)
            val imageData = it.getByteArrayExtra("image_data")
            val resultFrom = it.getIntExtra("result_from", ClipPictureActivity.FROM_EDIT_USERINFO)
            UploadPhotoUtil.uploadSingleAlbumPhotoToS3(null, imageData, { path: String ->  // success
                LogUtil.e("000000", "MineEditPreViewActivity   Line 272  success: $path  from: $resultFrom")
                // Background changes copy the cached detail with the new URL; the dialog is
                // dismissed at once when there is no detail to modify.
                if (resultFrom == ClipPictureActivity.FROM_CHANGE_BACKGROUND) {
                    if (mUserDetail == null) DialogProgressUtil.dismissDialog()
                    mUserDetail?.let {
                        val newUserDetail = it.copy(bgImageUrl = path)
                        mMineEditPreViewViewModel.modifyUserDetail(newUserDetail, "user_detail_modify_background")
                    }
                } else if (resultFrom == ClipPictureActivity.FROM_EDIT_USERINFO) {
                    // Avatar changes do the same with the cached base.
                    if (mUserBase == null) DialogProgressUtil.dismissDialog()
                    mUserBase?.let {
                        val newUserBase = it.copy(avatarUrl = path)
                        mMineEditPreViewViewModel.modifyUserBase(newUserBase, "user_base_modify_avatar")
                    }
                }
            },{ errMsg: String -> //  failure
                DialogProgressUtil.dismissDialog()
                // On failure the dialog is closed and the upload's error message is shown.
                ToastUtil.toastMessage(errMsg)
            })
        }
    }
}
