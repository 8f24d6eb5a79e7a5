/*
 * Collects the profile for a sign-up request: avatar, nickname, birthday and gender, added to the
 * phone and password taken from the launching intent. Taps on the avatar open a picture dialog.
 * Camera and album results are sent to a crop activity, whose result comes back as image bytes
 * that are kept and shown. On submit, completeRegister validates the fields, copies them into the
 * request and hands it to RegisterViewModel. The observer set in initLiveData closes the progress
 * dialog and, on success, opens the main route. Camera permission flows through the
 * EasyPermissions callbacks at the end.
 */
package cn.bellevio.account.register

import android.app.Activity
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
import cn.bellevio.bibi.proto.ReqUserSignUpTest
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.photo.ClipPictureActivity
import cn.bellevio.common.utils.photo.PhotoUtil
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
import kotlinx.android.synthetic.main.register_activity.*
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class RegisterActivityTest : CommonRequestCameraPermissionActivity(),
    EasyPermissions.PermissionCallbacks {

    /**
     * The kotlinx synthetic properties used below, such as register_age_selector and
     * register_gender_male_tv, resolve against this layout.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.register_activity
    }

    /**
     * Holds the last picked date and is passed back to the picker so it reopens on that date; it
     * is null until the first pick.
     */
    var selectDate: Date? = null
    /**
     * Holds the cropped avatar bytes from request code 919. Empty means no new picture was picked,
     * and completeRegister then uses the phone-only ViewModel call.
     */
    private var mAvatarImageKey = byteArrayOf()
    /**
     * Starts as UNKNOWSEX, and completeRegister refuses to submit until one of the gender layouts
     * sets MAN or WOMAN.
     */
    private var mSex: UserSex = UserSex.UNKNOWSEX
    /**
     * Assigned in initData and read in completeRegister, so initData must run first or the
     * lateinit access throws.
     */
    private lateinit var registerData: ReqUserSignUpTest
    /**
     * Created on first access, which is the observer in initLiveData or a submit.
     */
    private val mRegisterViewModel: RegisterViewModel by lazy {
        getViewModel(RegisterViewModel::class.java)
    }
    /**
     * Kept in seconds. For example, a date.time of 1000000500 ms becomes 1000000, because integer
     * division drops the 500 ms. It stays at the default Timestamp() until a date is picked.
     */
    var mBirthday: Timestamp = Timestamp()
    private var nickname: String? = null
    private var picUrl: String? = null


    override fun initData() {
        // The account and password come from the "phone" and "pwd" extras that the test login
        // passes; each becomes an empty string when absent.
        registerData = ReqUserSignUpTest(
            phoneNumber = intent.getStringExtra("phone") ?: "",
            password = intent.getStringExtra("pwd") ?: ""
        )
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        val locale = Locale.getDefault()
        val language = locale.language
        // The check uses contains, not equality. Any language code containing "ar" mirrors the
        // back arrow and the age arrow and aligns the nickname field to the end.
        if (language.contains("ar")) {
            findViewById<LocaleImageView>(R.id.register_back_img).scaleX=-1f
            findViewById<TextInputEditText>(R.id.register_nick_name_set).gravity=Gravity.END or Gravity.CENTER
            findViewById<ImageView>(R.id.register_age_selector_arrow).scaleX=-1f

        }

        findViewById<LocaleImageView>(R.id.register_back_img).setOnClickListener {
            finish()
        }

        findViewById<RoundedImageView>(R.id.register_avatar_set).setOnClickListener {
            PictureSelectDialog.showDialog(this, "type_normal")
        }

        findViewById<TextInputEditText>(R.id.register_age_selector).setOnClickListener {
            DatePickerView.showDatePickerDialog(
                SoftReference(this).get() as Context,
                selectDate,
                object : DatePickerView.DatePickerDialogCallback {
                    override fun onDatePicked(date: Date) {
                        selectDate = date
                        // The field shows the age from TimeUtil.getAge, not the date itself, and
                        // completeRegister only checks that it is non-empty; the actual date
                        // travels in mBirthday.
                        register_age_selector.setText(
                            TimeUtil.getAge(date).toString()
                        )
                        mBirthday = Timestamp(date.time / 1000)
                    }
                }
            )
        }

        findViewById<FrameLayout>(R.id.register_gender_male_layout).setOnClickListener {
            // Focus leaves the nickname field before the gender buttons are restyled; the female
            // handler below does the same.
            register_nick_name_set.clearFocus()
            mSex = UserSex.MAN
            setGender()
        }

        findViewById<FrameLayout>(R.id.register_gender_female_layout).setOnClickListener {
            register_nick_name_set.clearFocus()
            mSex = UserSex.WOMAN
            setGender()
        }

        findViewById<TextView>(R.id.register_complete_confirm_tv).setOnClickListener {
            completeRegister()
        }

        // Prefills the views from nickname and picUrl; the drawable is passed as the placeholder
        // for the avatar.
        findViewById<TextInputEditText>(R.id.register_nick_name_set).setText(nickname)
        ImageLoaderProxy.getInstance().displayImage(
            picUrl,
            findViewById<RoundedImageView>(R.id.register_avatar_set),
            R.drawable.register_avatar_frame_img
        )
    }

    override fun initLiveData() {
        super.initLiveData()
        // The progress dialog from completeRegister is dismissed for both outcomes. Only true
        // navigates, and the flags clear the task so Back cannot return here; false leaves the
        // user on this screen.
        mRegisterViewModel.registerResultLiveData.observe(this, Observer {
            DialogProgressUtil.dismissDialog()
            if (it) ARouter.getInstance().build("/bibilive/main_activity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this)
        })
    }

    /**
     * Both layouts are set on every call so that at most one is selected. The else branch resets
     * both text colors but leaves the icons as they were.
     */
    private fun setGender() {
        when (mSex) {
            UserSex.MAN -> {
                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = true
                register_gender_male_tv.setTextColor(Color.WHITE)
                register_gender_male_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.register_gender_male_icon_white, 0, 0, 0
                )
                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = false
                register_gender_female_tv.setTextColor(ColorUtils.parseColor("#333333"))
                register_gender_female_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.register_gender_female_icon, 0, 0, 0
                )
            }
            UserSex.WOMAN -> {
                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = true
                register_gender_female_tv.setTextColor(Color.WHITE)
                register_gender_female_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.register_gender_female_icon_white, 0, 0, 0
                )
                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = false
                register_gender_male_tv.setTextColor(ColorUtils.parseColor("#333333"))
                register_gender_male_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.register_gender_male_icon, 0, 0, 0
                )
            }
            else -> {
                findViewById<FrameLayout>(R.id.register_gender_male_layout).isSelected = false
                register_gender_male_tv.setTextColor(ColorUtils.parseColor("#333333"))
                findViewById<FrameLayout>(R.id.register_gender_female_layout).isSelected = false
                register_gender_female_tv.setTextColor(ColorUtils.parseColor("#333333"))
            }
        }
    }

    /**
     * The when stops at the first failing check, which shows a toast and returns; the order is
     * avatar, nickname, birthday, sex. For example, a nickname of "\n  " loses its line break,
     * leaving "  ", then trims to empty, so the user sees "please input nick".
     */
    private fun completeRegister() {
        when {

            // The check passes if either the request already holds an avatarKey or cropped bytes
            // were picked.
            registerData.avatarKey.isEmpty() && mAvatarImageKey.isEmpty() -> { ToastUtil.toastMessage("please set a picture"); return }

            // The trim predicate it <= ' ' strips spaces and every control character below the
            // space, not only line breaks.
            register_nick_name_set.text.toString().replace(Regex("(\r\n|\r|\n|\n\r)"), "").trim { it <= ' ' }.isEmpty() -> { ToastUtil.toastMessage("please input nick"); return }

            register_age_selector.text.isNullOrEmpty() -> { ToastUtil.toastMessage("please input birthday"); return }

            mSex == UserSex.UNKNOWSEX -> { ToastUtil.toastMessage("please select sex"); return }
        }
        // line breaks are dropped from the nickname before trimming
        nickname = register_nick_name_set.text.toString().replace(Regex("(\r\n|\r|\n|\n\r)"), "").trim { it <= ' ' }
        // copy keeps the phone number and password from initData. Any sex other than MAN maps to
        // FEMALE; UNKNOWSEX was already rejected above.
        val test = registerData.copy(
            nick = nickname!!,
            birthday = mBirthday,
            sex = if (mSex == UserSex.MAN) Sex.MALE else Sex.FEMALE,
            avatarKey = picUrl?:""
        )

        // The observer in initLiveData dismisses this dialog once a result arrives.
        DialogProgressUtil.showProgressDialog(this, "")
        // Picked bytes are sent with the request; without them, the request goes out alone.
        if (mAvatarImageKey.isNotEmpty()) {
            mRegisterViewModel.registerAccountWithBytes(test, mAvatarImageKey)
        } else {
            picUrl = registerData.avatarKey
            mRegisterViewModel.registerAccountWithPhone(test)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class turns an album pick into file paths under "extra_result_items"; the
        // codes themselves are answered here alone.
        super.onActivityResult(requestCode, resultCode, data)
        // Every other result code is ignored, so a cancelled camera, album or crop screen leaves
        // the current avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The crop activity returns the cropped picture as bytes under "image_data". They
                // are stored for submission and shown in the avatar view through Glide.
                919 -> {
                    LogUtil.e("000000", "RegisterActivityTest    Line 232   ")

                    //相机拍照 裁剪 回调
                    if (data != null) {
                        mAvatarImageKey =
                            data.getByteArrayExtra("image_data")
                        GlideUtil.showTargetByteArray(
                            this,
                            mAvatarImageKey,
                            findViewById<RoundedImageView>(R.id.register_avatar_set)
                        )
                    }
                }
                PhotoUtil.REQUEST_CODE_CAMERA -> {
                    // The camera photo path is read from MMKV under "key_path_camera_image". An
                    // empty value means there is nothing to crop, so no crop screen opens.
                    val cameraImagePath =
                        MMKV.defaultMMKV().getString("key_path_camera_image", "");
                    LogUtil.e(
                        "000000",
                        "RegisterActivityTest    Line 232    cameraImagePath:  $cameraImagePath "
                    )
                    if (!TextUtils.isEmpty(cameraImagePath)) {
                        ClipPictureActivity.startCropImageActivityFromActivity(
                            this,
                            ClipPictureActivity.FROM_REGIST,
                            cameraImagePath
                        )
                    }
                }
                PhotoUtil.REQUEST_CODE_ALBUM -> {
                    //相册图片选择 相册回调
                    if (data == null || !data.hasExtra("extra_result_items")) return

                    val path = data.getStringArrayListExtra("extra_result_items")

                    // Only the first selected path is sent to cropping.
                    if (path.isNotEmpty()) {
                        ClipPictureActivity.startCropImageActivityFromActivity(this, ClipPictureActivity.FROM_REGIST, path[0])
                    }

                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what triggers the onPermissionsGranted and
        // onPermissionsDenied callbacks below; they, not the base class, answer the camera
        // permission here, so the camera opens once.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A permanent denial sends the user to the app settings dialog. Any other denial asks for
     * camera permission again through PermissionUtil.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()

        } else {
            PermissionUtil.requestCameraPermission(this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only REQUEST_CODE_CAMERA_PERMISSION opens the camera; grants for any other code are ignored.
        if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSION) {
            PhotoUtil.startTakePhotoFromActivity(this)
        }
    }
}
