/*
 * Collects the profile details needed to finish sign-up: avatar, nickname, birth date (shown as an
 * age) and sex. It starts from a ReqUserSignInFinish decoded from the intent's byte extra and
 * submits a copy with the edited fields through RegisterViewModel. initData must run before
 * initView, because initView prefills the form from nickname and picUrl. An avatar picked from the
 * album or camera goes through the crop screen, and onActivityResultFromCrop stores the cropped
 * bytes in mAvatarImageKey, which later chooses the submit path. The view model's boolean result
 * closes the progress dialog and then either opens the main activity or pauses the tracking timer.
 */
package cn.bellevio.account.register

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.bellevio.account.R
import cn.bellevio.account.UserSex
import cn.bellevio.bibi.proto.ReqUserSignInFinish
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.photo.ClipPictureActivity
import cn.bellevio.common.widget.CommonRequestCameraPermissionActivity
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.common.widget.dialog.PictureSelectDialog
import cn.bellevio.common.widget.pickerview.DatePickerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputEditText
import com.jaeger.library.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV

import java.lang.ref.SoftReference
import java.util.Date
import java.util.Locale

class RegisterActivity : CommonRequestCameraPermissionActivity() {

    /**
     * Starts as unknown, and completeRegister refuses to submit until a gender layout click sets
     * MAN or WOMAN.
     */
    private var mSex = UserSex.UNKNOWSEX
    /**
     * Only the date picker changes this value, storing whole seconds: for example, date.time of
     * 1,000,000,000,000 ms becomes 1,000,000,000.
     */
    private var mBirthday = Timestamp()
    /**
     * Assigned in initData, so reading it before that throws.
     */
    private lateinit var registerData: ReqUserSignInFinish
    private var nickname: String? = null
    private var picUrl: String? = null
    /**
     * An empty array means no cropped avatar has been chosen; a non-empty one makes
     * completeRegister use registerAccountWithBytes.
     */
    private var mAvatarImageKey: ByteArray = ByteArray(0)
    /**
     * Passed back to the picker as its starting date, so reopening the picker shows the last
     * choice.
     */
    var selectDate: Date? = null

    /**
     * The view model is created on first use, not when the activity is built.
     */
    private val mRegisterViewModel by lazy {
        getViewModel(RegisterViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.register_activity
    }

    override fun initData() {
        // If the extra is missing, a default ReqUserSignInFinish is used instead, so the fields
        // read below come from that default.
        registerData = intent.getByteArrayExtra("firebaseData")?.let { ReqUserSignInFinish.toObject(it) } ?: ReqUserSignInFinish()
        nickname = registerData.displayName
        picUrl = registerData.photoUrl
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        // This is a substring test on the language code, and it mirrors the icons with scaleX -1
        // rather than swapping drawables.
        if (Locale.getDefault().language.contains("ar")) {
            // 在阿拉伯语环境旋转箭头
            (findViewById<LocaleImageView>(R.id.register_back_img)).scaleX = -1f
            (findViewById<TextInputEditText>(R.id.register_nick_name_set)).gravity = Gravity.END or Gravity.CENTER_VERTICAL
            (findViewById<ImageView>(R.id.register_age_selector_arrow)).scaleX = -1f
        }
        findViewById<LocaleImageView>(R.id.register_back_img).setOnClickListener {
            finish()
        }

        findViewById<RoundedImageView>(R.id.register_avatar_set).setOnClickListener {
            PictureSelectDialog.showDialog(this, "type_normal")
        }

        findViewById<TextInputEditText>(R.id.register_age_selector).setOnClickListener {
            // The SoftReference is dereferenced at once, so the picker receives this activity
            // itself as its Context.
            DatePickerView.showDatePickerDialog(SoftReference(this).get() as Context, selectDate, object : DatePickerView.DatePickerDialogCallback {
                override fun onDatePicked(date: Date) {
                    selectDate = date
                    // The field shows the age from TimeUtil.getAge, not the date; completeRegister
                    // only checks that this text is not empty.
                    findViewById<TextInputEditText>(R.id.register_age_selector).setText("${TimeUtil.getAge(date)}")
                    mBirthday = Timestamp(date.time / 1000)
                }
            })
        }

        findViewById<FrameLayout>(R.id.register_gender_male_layout).setOnClickListener {
            // Takes focus off the nickname editor before the gender buttons are restyled.
            findViewById<TextInputEditText>(R.id.register_nick_name_set).clearFocus()
            mSex = UserSex.MAN
            setGender()
        }

        findViewById<FrameLayout>(R.id.register_gender_female_layout).setOnClickListener {
            findViewById<TextInputEditText>(R.id.register_nick_name_set).clearFocus()
            mSex = UserSex.WOMAN
            setGender()
        }

        findViewById<TextView>(R.id.register_complete_confirm_tv).setOnClickListener {
            SensorsDataModel.appClick("点击登录-完成注册")
            completeRegister()
        }

        // Prefills the form from the sign-in data; nickname may be null here.
        findViewById<TextInputEditText>(R.id.register_nick_name_set).setText(nickname)
        // register_avatar_frame_img is passed as the drawable argument to use with the sign-in
        // photo URL.
        ImageLoaderProxy.getInstance().displayImage(picUrl, findViewById<RoundedImageView>(R.id.register_avatar_set), R.drawable.register_avatar_frame_img)
    }

    override fun initLiveData() {
        super.initLiveData()
        // Runs for each result and first closes the progress dialog that completeRegister opened.
        mRegisterViewModel.registerResultLiveData.observe(this, Observer {
            DialogProgressUtil.dismissDialog()
            // NEW_TASK with CLEAR_TASK makes the main activity the root of a fresh task, so Back
            // cannot return to this screen.
            if (it) {
                // go to MainPage
                ARouter.getInstance().build("/bibilive/main_activity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(this)
                finish()
            } else {
                // On failure the user stays on the form, and the timer started in completeRegister
                // is paused.
                SensorsDataModel.trackTimerPause("click_register_room_pagev2")
            }
        })
    }

    /**
     * Restyles both gender options so that only the one matching mSex looks selected; the fallback
     * branch resets selection and text colour but leaves the icons unchanged.
     */
    private fun setGender() {
        when (mSex) {
            UserSex.MAN -> {
                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = true
                findViewById<TextView>(R.id.register_gender_male_tv).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.register_gender_male_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.register_gender_male_icon_white, 0, 0, 0)

                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = false
                findViewById<TextView>(R.id.register_gender_female_tv).setTextColor(ColorUtils.parseColor("#333333"))
                findViewById<TextView>(R.id.register_gender_female_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.register_gender_female_icon, 0, 0, 0)
            }
            UserSex.WOMAN -> {
                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = true
                findViewById<TextView>(R.id.register_gender_female_tv).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.register_gender_female_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.register_gender_female_icon_white, 0, 0, 0)

                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = false
                findViewById<TextView>(R.id.register_gender_male_tv).setTextColor(ColorUtils.parseColor("#333333"))
                findViewById<TextView>(R.id.register_gender_male_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.register_gender_male_icon, 0, 0, 0)
            }
            else -> {
                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = false
                findViewById<TextView>(R.id.register_gender_male_tv).setTextColor(ColorUtils.parseColor("#333333"))
                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = false
                findViewById<TextView>(R.id.register_gender_female_tv).setTextColor(ColorUtils.parseColor("#333333"))
            }
        }
    }

    private fun completeRegister() {
        // An avatar is required: either a non-empty sign-in photo URL or cropped image bytes.
        if (registerData.photoUrl.isEmpty() && mAvatarImageKey.isEmpty()) {
            ToastUtil.toastMessage(getString(R.string.str_register_avatar_please_upload))
            return
        }
        // Removes every line break, then trims characters at or below space: " Ann\nLee " becomes
        // "AnnLee".
        val name = findViewById<TextInputEditText>(R.id.register_nick_name_set).text.toString().replace("(\r\n|\r|\n|\n\r)".toRegex(), "").trim { it <= ' ' }

        // Checks run in order avatar, name, age and sex; the first failure shows a toast and
        // returns.
        if (name.isEmpty()) {
            ToastUtil.toastMessage(getString(R.string.str_register_nick_name_hint))
            return
        }

        if (findViewById<TextInputEditText>(R.id.register_age_selector).text.isNullOrEmpty()) {
            ToastUtil.toastMessage(getString(R.string.str_register_age_tips))
            return
        }

        if (mSex == UserSex.UNKNOWSEX) {
            ToastUtil.toastMessage(getString(R.string.str_register_sex_tips))
            return
        }

        nickname = name

        // copy keeps every other field of registerData; sex can only become MALE or FEMALE because
        // UNKNOWSEX has already returned.
        val finishData = registerData.copy(
                displayName = nickname!!,
                photoUrl = picUrl ?: "",
                sex = if (mSex == UserSex.MAN) Sex.MALE else Sex.FEMALE,
                birthday = mBirthday
        )

        // The dialog stays open until the result observer dismisses it.
        DialogProgressUtil.showProgressDialog(this, "")
        SensorsDataModel.trackTimerStart("click_register_room_pagev2")

        // Cropped bytes take precedence over the sign-in photo URL.
        if (mAvatarImageKey.isNotEmpty()) {
            mRegisterViewModel.registerAccountWithBytes(finishData, mAvatarImageKey)
        } else {
            // picUrl is reassigned after finishData is built, so it does not change this request.
            picUrl = registerData.photoUrl
            mRegisterViewModel.registerAccount(finishData)
        }
    }

    override fun onActivityResultFromAlbum(data: Intent?) {
        // Only the first selected path is sent to the crop screen, tagged FROM_REGIST.
        if (data != null && data.hasExtra("extra_result_items")) {
            val photos = data.getStringArrayListExtra("extra_result_items")
            if (photos.isNotEmpty()) {
                ClipPictureActivity.startCropImageActivityFromActivity(this, ClipPictureActivity.FROM_REGIST, photos[0])
            }
        }
    }

    override fun onActivityResultFromCamera() {
        // The capture path is read from MMKV, and if none was stored the crop step is skipped.
        val path = MMKV.defaultMMKV().getString("key_path_camera_image", "")
        if (!TextUtils.isEmpty(path)) {
            ClipPictureActivity.startCropImageActivityFromActivity(this, ClipPictureActivity.FROM_REGIST, path)
        }
    }

    override fun onActivityResultFromCrop(data: Intent?) {
        super.onActivityResultFromCrop(data)
        if (data != null) {
            // The new bytes replace any earlier crop and are shown in the avatar view straight
            // away.
            mAvatarImageKey = data.getByteArrayExtra("image_data")
            GlideUtil.showTargetByteArray(this, mAvatarImageKey, findViewById<RoundedImageView>(R.id.register_avatar_set))
        }
    }
}
