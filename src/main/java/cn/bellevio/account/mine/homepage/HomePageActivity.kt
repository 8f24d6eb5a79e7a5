/*
 * Shows one user's profile page: a header with nickname, online state, ID, avatar and frame, a
 * room icon, a profile pager, album and received-gift previews, and a follow, chat and gift bar
 * for other users. Each onResume sends four ViewModel requests, plus a decoration preview request
 * when the intent carries a preview id. LiveData observers render each response into views and
 * cache the home-info and album responses in fields. Click handlers, the collapsing toolbar and
 * the gift header later read those cached responses, along with the attention and black-list
 * status fields. The shown uid comes from ARouter injection in initData, and every request and
 * host check depends on it.
 */
package cn.bellevio.account.mine.homepage

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.homepage.AnimNetworkImage
import cn.bellevio.account.mall.dialog.homepage.BaseAnimDecorate
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserGiftList
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.bibi.proto.UserDetail
import cn.bellevio.bibi.proto.UserHonor
import cn.bellevio.bibi.proto.UserTagMeta
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.utils.createConversationByUserBase
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.provider.message.MessageProvider
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.BackgroundUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.LoadImageUtil
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import cn.bellevio.common.widget.pickerview.album.ShowBigImagePagerActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView

class HomePageActivity : CommonActivity(), View.OnClickListener {

    /**
     * Holds the running network-image animation so it can be stopped before a new preview is shown
     * and again in onDestroy.
     */
    private var animDecorate: BaseAnimDecorate? = null

    /**
     * Uid of the profile being shown. It stays 0 until ARouter.inject in initData copies the
     * intent extra into it. The host checks in initView and onClick read it, so its value there
     * depends on injection having run first.
     */
    @JvmField
    var mUserUid: Int = 0

    /**
     * Drives the follow button. A value of 1 shows the no-attention drawable and sends 1 when
     * tapped. Any other value shows the attention drawable and sends 2. A successful request with
     * 1 turns it into 2, and a successful request with 2 turns it into 1.
     */
    private var mAttentionStatus = 0//关注状态

    /**
     * Read by the more-menu popup to choose between adding and removing the blacklist entry. Home
     * info only ever sets BLACK or UNKNOWN here; the blacklist result observer can set any value
     * the ViewModel emits.
     */
    var mBlackStatus: UserBlackStatus = UserBlackStatus.USER_BLACK_UNKNOWN

    /**
     * Last album response, kept so the edit screen can be opened with it serialized to bytes.
     */
    private var mRspUserAlbumPhotoList: RspUserAlbumPhotoList? = null

    /**
     * Last home-info response. The edit screen, the gift count, the toolbar title and most click
     * handlers read it, and each of them gets null or does nothing while it has not arrived.
     */
    private var mRspUserHomeInfoGet: RspUserHomeInfoGet? = null

    /**
     * Created on first access through CommonActivity.getViewModel, so the observers registered in
     * initLiveData and the requests in reqData share one instance.
     */
    private val mHomePagerViewModel: HomePagerViewModel by lazy { getViewModel(HomePagerViewModel::class.java) }

    companion object {
        /**
         * Extras key under which callers pass a long decoration-preview id; reqData reads it with
         * getLong.
         */
        var KEY_HOMEPAGE_PREVIEW = "KEY_HOMEPAGE_PREVIEW"
            private set
    }

    override fun initData() {
        // Runs the generated syringe, which writes mUserUid from the intent.
        ARouter.getInstance().inject(this)
        // Tapping the full-screen animation layer or the Lottie view closes the page.
        findViewById<FrameLayout>(R.id.rl_home_anim_layout).setOnClickListener {
            finish()
        }
        findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie).setOnClickListener {
            finish()
        }
    }

    override fun initLiveData() {
        super.initLiveData()


        mHomePagerViewModel.userAlbumPhotoListLiveData.observe(this, Observer {
            mRspUserAlbumPhotoList = it
            updatePhotoList(it.photos)
        })


        // Stops any running network or Lottie animation first, so a new preview never plays on top
        // of the previous one. An animated preview goes to the Lottie view; otherwise the image
        // keys are played as network frames in the animation layer.
        mHomePagerViewModel.previewData.observe(this, Observer {
            animDecorate?.destroyAnim()
            findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie).cancelAnimation()
            if (it.isAnimation == Bool.TRUE) {
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                LottieImageLoader.displayImage(it.previewAnimationKey, findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie))
            } else {
                findViewById<FrameLayout>(R.id.rl_home_anim_layout).visibility = View.VISIBLE
                showNetworkAnim(it.previewImageKey)
            }
        })


        mHomePagerViewModel.userHomeinfo.observe(this, Observer {
            mRspUserHomeInfoGet = it
            updateTopView(it)
            // The bottom follow, chat and gift bar is hidden on the signed-in user's own page.
            if (UserUtil.isHost(mUserUid)) {
                //自己的主页隐藏关注和发消息区域

                findViewById<ConstraintLayout>(R.id.mine_homepage_bottom_layout).visibility = View.GONE

            } else {
                if (null == mRspUserHomeInfoGet) {
                    findViewById<ConstraintLayout>(R.id.mine_homepage_bottom_layout).visibility = View.GONE
                    findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_no_attention_bg)
                } else {
                    findViewById<ConstraintLayout>(R.id.mine_homepage_bottom_layout).visibility = View.VISIBLE
                    // Caches the server's attention status so that the button image and the next
                    // tap agree.
                    mAttentionStatus = mRspUserHomeInfoGet!!.attentionStatus
                    if (mAttentionStatus == 1) {
                        findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_no_attention_bg)
                    } else {
                        findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_attention_bg)
                    }

                    // Only an explicit TRUE maps to BLACK. Every other value falls back to
                    // UNKNOWN, so this path never produces BLACK_EACH.
                    mBlackStatus = if (mRspUserHomeInfoGet!!.isInBlack == Bool.TRUE) UserBlackStatus.USER_BLACK_BLACK else UserBlackStatus.USER_BLACK_UNKNOWN
                }
            }
        })

        mHomePagerViewModel.userGiftList.observe(this, Observer {
            updateGiftList(it)
        })


        // Blacklist add or delete finished; storing the new status makes the next popup show the
        // opposite action.
        mHomePagerViewModel.homePageUserBlackStatusLiveData.observe(this, Observer {
            mBlackStatus = it
            ToastUtil.toastMessage(getString(R.string.str_base_success))
        })

        // The pair holds the requested attention value first and the server result second. On
        // success the local status flips and the counts are requested again, so the follower
        // number shown by updateUserCount refreshes. On failure the status is left unchanged.
        mHomePagerViewModel.homePageAttentionStatusSetLiveData.observe(this, Observer {
            val isAttention = it.first
            if (it.second.success == Bool.TRUE) {
                if (isAttention == 1) {
                    mAttentionStatus = 2
                    findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_attention_bg)
                } else {
                    mAttentionStatus = 1
                    findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_no_attention_bg)
                }
                mHomePagerViewModel.reqUserCountGet(mUserUid)
            } else {
                //错误提示
                ToastUtil.toastMessage(getString(R.string.str_base_failed))
            }
        })

        mHomePagerViewModel.homePageUserCountLiveData.observe(this, Observer {
            updateUserCount(it)
        })
    }


    /**
     * Reloads everything each time the page comes to the foreground, so edits made on pages opened
     * from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.e("000000", "HomePageActivity   onResume   Line  140")
        reqData()
    }

    /**
     * Shows up to three received gifts in the fixed slots of the gift section, or hides the
     * section when the list is empty.
     */
    private fun updateGiftList(it: RspUserGiftList) {
        val gifts = it.userGift
        val title = findViewById<ViewGroup>(R.id.include_gift_title)
        val desc = findViewById<ViewGroup>(R.id.include_gift_desc)
        if (gifts.isEmpty()) {
            title.visibility = View.GONE
            desc.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            desc.visibility = View.VISIBLE
            val titleView = title.findViewById<TextView>(R.id.title)
            titleView?.text = getString(R.string.str_me_home_gifts)
            val count = title.findViewById<TextView>(R.id.home_page_linear_title_amount)
            // The total comes from the cached home-info response, so the count label is only
            // filled if that response has already arrived when the gift list does.
            val userCount = mRspUserHomeInfoGet?.userCount
            Log.e("000000", "HomePageActivity   Line 178   userCount: $userCount")
            if (null != userCount) {
                LogUtil.e("000000", "HomePageActivity   Line 179   count: ${userCount.receiveGiftCount}")
                count.visibility = View.VISIBLE
                count.text = "(${userCount.receiveGiftCount})"
            }
            // At most three slots are filled. For example, five gifts fill three slots, while two
            // gifts fill two slots and leave the third one hidden.
            val size = if (gifts.size > 3) 3 else gifts.size
            for (i in 0 until size) {
                val gift = gifts[i]
                // Item slots sit at child indices 0, 2 and 4 of the container; odd indices are
                // skipped. A child that is not a ConstraintLayout just yields null views.
                val view = desc.getChildAt(i * 2) as? ConstraintLayout
                val number = view?.findViewById<TextView>(R.id.tv_number)
                val pic = view?.findViewById<ImageView>(R.id.img_gift)
                val name = view?.findViewById<TextView>(R.id.tv_name)
                name?.text = gift.giftInfo?.giftName
                number?.text = "x${gift.giftCount}"
                GlideUtil.show(gift.giftInfo?.giftImageUrl, pic)
            }
            if (size < 3) {
                // Unused slots are made INVISIBLE rather than GONE, so the filled ones keep their
                // positions.
                for (i in size until 3) {
                    val view = desc.getChildAt(i * 2) as? ConstraintLayout
                    view?.visibility = View.INVISIBLE
                }
            }
        }

    }

    /**
     * Shows up to three album photos in the even-indexed children of the photo section, or hides
     * the section when there are none.
     */
    private fun updatePhotoList(photos: List<Photo>) {
        val title = findViewById<ViewGroup>(R.id.include_photo_title)
        val desc = findViewById<ViewGroup>(R.id.include_photo_desc)
        if (photos.isEmpty()) {
            title.visibility = View.GONE
            desc.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            desc.visibility = View.VISIBLE
            val titleView = title.findViewById<TextView>(R.id.title)
            titleView?.text = getString(R.string.str_me_home_photo_album)
            val size = if (photos.size > 3) 3 else photos.size
            for (i in 0 until size) {
                val imageView = desc.getChildAt(i * 2) as? RoundedImageView
                // Asks for a square image URL sized to dp2px(98), so each thumbnail loads at the
                // size of its slot.
                val imageUrl = LoadImageUtil.getSquareImageUrl(photos[i].imageUrl, DisPlayUtil.dp2px(98))

                GlideUtil.show(imageUrl, imageView)
            }
        }
    }

    /**
     * 显示网络动画
     */
    private fun showNetworkAnim(urls: List<String>) {
        // Replacing the field keeps the newest animation reachable for destroyAnim in the preview
        // observer and in onDestroy.
        animDecorate = AnimNetworkImage(this, findViewById(R.id.rl_home_anim_layout), urls)
    }


    /**
     * 请求数据
     */
    private fun reqData() {
        // Shows a progress dialog while the requests run.
        DialogProgressUtil.showProgressDialog(this)
        val data = intent.extras
        // Resolves to 0 when there are no extras or no preview key, and 0 means no preview is
        // requested.
        val previewId = data?.getLong(KEY_HOMEPAGE_PREVIEW) ?: 0L
        if (previewId != 0L) {
            DialogProgressUtil.showProgressDialog(this)
            mHomePagerViewModel.reqDecorationPreview(previewId)
        }
        // The four requests are independent. Their observers may fire in any order, which is why
        // the gift count depends on home info having arrived.
        mHomePagerViewModel.reqUserinfo(mUserUid)  //用户详情
        mHomePagerViewModel.reqAlbumList(mUserUid)  //相册列表
        mHomePagerViewModel.reqGiftReceiveList(mUserUid)//最近收到的礼物
        mHomePagerViewModel.reqUserCountGet(mUserUid)//更新关注数

    }


    /**
     * 更新我的荣誉
     */
    private fun updateHonor(honors: List<UserHonor>?) {
        // Shows up to four honors in the children at indices 0, 2, 4 and 6, with a default image
        // for missing icons. A null or empty list hides both views.
        val title = findViewById<ViewGroup>(R.id.include_honor_title)
        val desc = findViewById<ViewGroup>(R.id.include_honor_desc)
        if (null == honors || honors.isEmpty()) {
            title.visibility = View.GONE
            desc.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            desc.visibility = View.VISIBLE
            updateTitle(title, "荣誉")
            var size = honors.size
            if (size > 4) size = 4
            for (i in 0 until size) {
                val honor = honors[i].honor
                val view = desc.getChildAt(i * 2) as? LinearLayout
                val pic = view?.findViewById<ImageView>(R.id.img_honor)
                val name = view?.findViewById<TextView>(R.id.tv_title)
                GlideUtil.show(honor?.imageUrl, pic, R.drawable.default_img)
                name?.text = honor?.name
            }
        }

    }

    /**
     * 更新标题、点击事件
     */
    private fun updateTitle(view: ViewGroup, title: String, click: (() -> Unit)? = null) {
        // Sets the header text. A tap on the arrow runs the click lambda when one is given and
        // does nothing when it is null.
        val titleView = view.findViewById<TextView>(R.id.title)
        titleView.text = title

        view.findViewById<ImageView>(R.id.img_arrow).setOnClickListener {
            click?.invoke()
        }
    }


    private fun updateTopView(info: RspUserHomeInfoGet) {
        //用户昵称，在线状态
        findViewById<TextView>(R.id.tv_name).text = info.userBase?.nick ?: ""
        updateOnLine(info.userBase?.isOnline == Bool.TRUE)

        val displayUid = info.userBase?.displayUid
        // Without a display uid, the raw uid is shown as "ID:<uid>" and the display-uid group is
        // hidden. Otherwise the group shows the display uid, and tv_uid becomes INVISIBLE so it
        // still holds its layout space.
        if (TextUtils.isEmpty(displayUid)) {
            findViewById<TextView>(R.id.tv_uid).visibility = View.VISIBLE
            val showGroup = findViewById<Group>(R.id.homepage_activity_display_uid_group)
            showGroup.visibility = View.GONE
            findViewById<TextView>(R.id.tv_uid).text = "ID:" + (info.userBase?.uid ?: "")
        } else {
            val showGroup = findViewById<Group>(R.id.homepage_activity_display_uid_group)
            showGroup.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_uid).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.homepage_activity_display_uid_tv).text =
                    displayUid
        }

        //房间号
        updateMyRoom(info.userBase?.inRoomId ?: 0)
        //更新标签，年龄，等级，国家，签名，性别
        updateMyFile(info.userBase, info.userDetail, info.userTagList)


        //head avatar
        updateUserAvatar(info)


        val userDetail = info.userDetail
        // The darkening mask is shown only when there is a background image to darken.
        if (TextUtils.isEmpty(userDetail?.bgImageUrl)) {
            findViewById<View>(R.id.home_page_top_masking).visibility = View.GONE
        } else {
            findViewById<View>(R.id.home_page_top_masking).visibility = View.VISIBLE
        }
                //top background
        GlideUtil.showWithBlurTransFormation(userDetail?.bgImageUrl, findViewById<ImageView>(R.id.img_bg), R.drawable.mine_details_top_background_default, 8, 1)
    }

    private fun updateUserAvatar(info: RspUserHomeInfoGet) {
        GlideUtil.show(info.userBase?.avatarUrl, findViewById<RoundedImageView>(R.id.img_head), R.drawable.common_default_avatar)

        // An animated frame is loaded with Lottie; a static frame goes through GlideUtil.showNo
        // into the same view.
        if (info.userBase?.isAvatarFrameAnimation == Bool.TRUE) {
            LottieImageLoader.displayImage(info.userBase?.avatarFrameUrl, findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.img_head_pendant))
        } else {
            GlideUtil.showNo(info.userBase?.avatarFrameUrl, findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.img_head_pendant))
        }

    }

    /**
     * 更新我的资料：年龄，等级，国家，签名，性别，标签
     */
    private fun updateMyFile(user: UserBase?, userDetail: UserDetail?, userTagMetaList: List<UserTagMeta>) {
        // Missing fields fall back to age 0, level 0, empty country and signature, and MALE, so
        // the pager always gets a complete FileData.
        val age = user?.age ?: 0
        val level = user?.level ?: 0
        val country = user?.country ?: ""
        val signature = userDetail?.personalText ?: ""
        val sex = user?.sex ?: Sex.MALE
        val data = FileData(age, level, country, signature, sex, userTagMetaList)

        findViewById<MyPagerViewFile>(R.id.my_viewpager).bindData(data)
    }

    private fun updateUserCount(userCount: UserCount) {

        // Only the attention count is formatted for the bottom bar; the whole UserCount goes to
        // the pager.
        val numberString = NumberFormatterUtil.formatter(userCount.attentionCount)

        findViewById<TextView>(R.id.home_page_tv_follows_content).text = numberString
        findViewById<MyPagerViewFile>(R.id.my_viewpager).updateUserCountData(userCount)
    }

    private fun updateMyRoom(roomid: Int) {
        // A room id of 0 means the user is not in a room and picks the other icon; onClick uses
        // the same 0 test to skip navigation.
        if (roomid == 0) {
            findViewById<ImageView>(R.id.img_room).setImageResource(R.drawable.wd_icon_xqy_bzfj)
        } else {
            findViewById<ImageView>(R.id.img_room).setImageResource(R.drawable.wd_icon_xqy_zfj)
        }
    }

    /**
     * 更新在线状态
     */
    private fun updateOnLine(isOnline: Boolean) {
        // Builds the online label with an image span and a colour span.
        val stringBuilder = SpannableStringBuilder()
        val span = if (isOnline) {
            ImageSpan(this, R.drawable.wd_icon_wdxq_zx)
        } else {
            ImageSpan(this, R.drawable.wd_icon_wdxq_bzx)
        }

        val color = if (isOnline) {
            Color.parseColor("#00FFF2")
        } else {
            Color.parseColor("#C6E3F3")
        }
        val onLineString = if (isOnline) "xx online" else "xx offline"
        // The image span covers indices 0 to 2, so the leading "xx" is drawn as the status icon.
        // The colour span starts at index 3, skipping the space, so for "xx online" only "online"
        // is coloured.
        stringBuilder.append(onLineString).setSpan(span, 0, 2, 0)
        stringBuilder.setSpan(ForegroundColorSpan(color), 3, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_online).text = stringBuilder
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ly_toobar))
        if (LanguageUtil.isAr()) {
            // Mirrors the follow image horizontally for Arabic layouts.
            findViewById<ImageView>(R.id.tv_follows).scaleX = -1F
        }

        val radii: Float = DisPlayUtil.dp2px(8).toFloat()
        val array: FloatArray = floatArrayOf(radii, radii, radii, radii, 0F, 0F, 0F, 0F)
        findViewById<LinearLayout>(R.id.ly_bottom).background =
                BackgroundUtil.getTopRoundImage(resources.getColor(R.color.color_white), array)
        findViewById<TextView>(R.id.tv_uid).background = BackgroundUtil.getRoundImage(Color.parseColor("#19ffffff"), DisPlayUtil.dp2px(10))

        //滑动监听逻辑
        val lyBg = findViewById<FrameLayout>(R.id.ly_bg)
        // mutate gives this view its own drawable state, so changing the alpha does not change
        // other views sharing the same background drawable.
        val top_bg = (lyBg.background).mutate()//头部背景
        // The header background starts fully transparent and fades in with scrolling.
        top_bg.alpha = 0
        findViewById<NestedScrollView>(R.id.ly_sroll).setOnScrollChangeListener { v: NestedScrollView?,
                                                                                  scrollX: Int,
                                                                                  scrollY: Int,
                                                                                  oldScrollX: Int,
                                                                                  oldScrollY: Int ->
            val viewHeight = v?.measuredHeight ?: 0
            val contentHeight = v?.getChildAt(0)?.measuredHeight ?: 0
            // Scroll distance at which the content bottom is reached; only the bottom-of-page log
            // check uses it.
            val otherHeight = contentHeight - viewHeight
            val alphaHeight = DisPlayUtil.dp2px(88)
            // The toolbar switches at three quarters of the fade distance. For example, if
            // dp2px(88) returns 264, the switch happens at 198.
            val onOtherHeight = alphaHeight * 3 / 4
            // Scrolling down, the alpha grows linearly and is capped at 255. With the example
            // above, scrollY 132 gives 132 * 255 / 264 = 127, and any scrollY of 264 or more gives
            // 255.
            if (scrollY > oldScrollY) {
                //向下滑动
                val alpha = if (scrollY >= alphaHeight) {
                    255
                } else {
                    (scrollY * 255) / alphaHeight
                }
                if (scrollY >= onOtherHeight) {
                    changeToolbar(false)
                }
                top_bg.alpha = alpha
                Log.e("=====", "下滑")
            }
            // Scrolling up uses the same formula. The toolbar is restored once scrollY drops below
            // the switch point.
            if (scrollY < oldScrollY) {
                //向上滑动
                val alpha = if (scrollY < alphaHeight) {
                    (scrollY * 255) / alphaHeight
                } else {
                    255
                }
                top_bg.alpha = alpha
                if (scrollY < onOtherHeight) {
                    changeToolbar(true)
                }
                Log.e("=====", "上滑")
            }
            if (scrollY == 0) {
                Log.e("=====", "滑倒顶部")
            }
            if (scrollY == otherHeight) {
                Log.e("=====", "滑倒底部")
            }
        }
        // On the user's own page the edit icon replaces the more menu, and the follow image is
        // fixed to the attention drawable.
        if (UserUtil.isHost(mUserUid)) {
            findViewById<ImageView>(R.id.img_edit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mine_home_page_activity_more_icon).visibility = View.GONE
            findViewById<ImageView>(R.id.tv_follows).setBackgroundResource(R.drawable.mine_home_page_attention_bg)
        } else {
            findViewById<ImageView>(R.id.img_edit).visibility = View.GONE
            findViewById<ImageView>(R.id.mine_home_page_activity_more_icon).visibility = View.VISIBLE
        }
        // Passes the cached responses to the edit preview as bytes. Either one is null if it has
        // not arrived yet.
        findViewById<ImageView>(R.id.img_edit).setOnClickListener {
            ARouter.getInstance().build("/mine/mine_edit_preview_activity")
                    .withByteArray("key_user_home_info", mRspUserHomeInfoGet?.toBytes())
                    .withByteArray("key_photo_list", mRspUserAlbumPhotoList?.toBytes())
                    .navigation(this)
        }

        //获取焦点跑马灯
        findViewById<TextView>(R.id.tv_name).isSelected = true

        findViewById<RoundedImageView>(R.id.img_head).setOnClickListener(this)
        findViewById<LocaleImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_room).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_follows).setOnClickListener(this)
        findViewById<View>(R.id.include_photo_title).setOnClickListener(this)
        findViewById<View>(R.id.include_photo_desc).setOnClickListener(this)
        findViewById<View>(R.id.include_gift_title).setOnClickListener(this)
        findViewById<View>(R.id.include_gift_desc).setOnClickListener(this)

        //执行聊天与赠送礼物
        findViewById<ImageView>(R.id.mine_homepage_bottom_chat_icon).setOnClickListener(this)
        findViewById<ImageView>(R.id.mine_homepage_bottom_gift_icon).setOnClickListener(this)
        findViewById<ImageView>(R.id.mine_home_page_activity_more_icon).setOnClickListener(this)
    }

    /**
     * reset false is used after scrolling past the header: it switches to light status-bar mode
     * with dark icons and shows the nickname as the title. reset true restores the white icons and
     * hides the title.
     */
    private fun changeToolbar(reset: Boolean) {
        if (!reset) {
            StatusBarUtil.setLightMode(this)
            findViewById<LocaleImageView>(R.id.img_back).setImageResource(R.drawable.common_back_black_red)
            findViewById<ImageView>(R.id.img_edit).setImageResource(R.drawable.wd_icon_wdxq_bj_black)
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(R.color.color_black))
            findViewById<TextView>(R.id.tv_title).text = mRspUserHomeInfoGet?.userBase?.nick
        } else {
            StatusBarUtil.setDarkMode(this)
            findViewById<ImageView>(R.id.img_edit).setImageResource(R.drawable.mine_edit_white_icon)
            findViewById<LocaleImageView>(R.id.img_back).setImageResource(R.drawable.common_back_white)
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        }
    }

    /**
     * Stops both animation kinds when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        animDecorate?.destroyAnim()
        findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie).cancelAnimation()
    }


    override fun setContentLayoutId(): Int {
        return R.layout.homepage_activity
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.tv_follows -> {
                // Tapping follow on one's own page does nothing.
                if (UserUtil.isHost(mUserUid)) {

                } else {
                    DialogProgressUtil.showProgressDialog(this)
                    // Sends the current status; the result observer flips it only on success.
                    if (mAttentionStatus == 1) {
                        mHomePagerViewModel.setUserAttentionStatus(mUserUid, 1)
                    } else {
                        mHomePagerViewModel.setUserAttentionStatus(mUserUid, 2)
                    }
                }

            }
            R.id.include_photo_title, R.id.include_photo_desc -> {
                //相册列表
                val userBase = mRspUserHomeInfoGet?.userBase
                // Opens the album list only once home info has supplied a userBase.
                userBase?.let { ARouter.getInstance().build("/common/activity_album_list").withInt("uid", it.uid).navigation(this) }
            }
            R.id.include_gift_title, R.id.include_gift_desc -> {
                // The own page opens the user's gift screen with type 2; another user's page opens
                // that user's gift statistics with their uid.
                if (UserUtil.isHost(mUserUid)) {
                    ARouter.getInstance().build("/mine/mine_gift_activity")
                            .withInt("key_type_enter_attention_activity", 2)
                            .navigation(this)
                } else {
                    ARouter.getInstance().build("/mine/mine_oters_gift_statistic_activity")
                            .withInt("key_type_enter_home_activity", mUserUid)
                            .navigation(this)
                }


            }
            R.id.img_head -> {
                val images = ArrayList<String>()
                // Shows the avatar in the full-screen viewer, passing an empty string when there
                // is no avatar URL.
                images.add(mRspUserHomeInfoGet?.userBase?.avatarUrl ?: "")
                ShowBigImagePagerActivity.goBrowseBigImage(this, images, 0)
            }
            R.id.img_room -> {
                val roomId = mRspUserHomeInfoGet?.userBase?.inRoomId ?: 0
                // Navigates to the voice room only when the user is in one.
                if (roomId != 0) ActivityIntentUtil.intentVoiceRoomActivity(this, roomId)
            }
            R.id.mine_homepage_bottom_chat_icon -> {
                val userBase = mRspUserHomeInfoGet?.userBase
                userBase?.let {
                    // Reuses the existing conversation found by IM user name, or builds a new one
                    // from the userBase.
                    val conversation = ImManager.getInstance().conversationModel.getByImChatName(it.imUserName)
                            ?: createConversationByUserBase(it)
                    ARouter.getInstance().build("/message/private_chat")
                            .withParcelable("conversation", conversation)
                            .navigation(this)
                }
            }
            R.id.mine_homepage_bottom_gift_icon -> {
                // After a gift is sent in the dialog, a local gift message is added to the chat
                // through the message provider. It reads the cached home-info userBase.
                MessagePrivateChatSendGiftDialog.showDialog(this, mUserUid, object : MessagePrivateChatSendGiftDialog.ISendGiftCallBack {
                    override fun onSendGiftCallBack(gift: Gift, giftAmount: Int) {
                        val messageProvider = ARouter.getInstance().build("/message/provider_send_message").navigation() as MessageProvider
                        messageProvider.sendGiftLocalMessage(mRspUserHomeInfoGet!!.userBase!!, gift, giftAmount)
                    }

                })
            }
            R.id.mine_home_page_activity_more_icon -> {

                // Builds the more popup and anchors it under the more icon with fixed dp offsets.
                val contentView = LayoutInflater.from(this).inflate(R.layout.mine_home_page_activity_top_popwindow, null)
                val popupWindow = CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .create()
                        .showCenterHorizonDown(findViewById(R.id.mine_home_page_activity_more_icon),
                                DisPlayUtil.dp2px(25),
                                DisPlayUtil.dp2px(144),
                                DisPlayUtil.dp2px(97),
                                -DisPlayUtil.dp2px(52)
                        )

                popupWindow.mContentView.findViewById<TextView>(R.id.mine_home_page_activity_more_icon_blacklist)?.let {
                    //添加回显示逻辑
                    if (mBlackStatus != UserBlackStatus.USER_BLACK_BLACK && mBlackStatus != UserBlackStatus.USER_BLACK_BLACK_EACH) {
                        it.text = getString(R.string.str_me_home_blacklist_add)
                    } else {
                        it.text = getString(R.string.str_me_home_blacklist_remove)
                    }

                    it.setOnClickListener {

                        // The status is checked again at tap time, and the request goes out only
                        // after the confirmation dialog is accepted. The blacklist result observer
                        // then updates mBlackStatus.
                        if (mBlackStatus != UserBlackStatus.USER_BLACK_BLACK && mBlackStatus != UserBlackStatus.USER_BLACK_BLACK_EACH) {
                            DialogUtil.confirmDialog(this, getString(R.string.str_me_home_blacklist_add_tips), object : IDialogConfirmClick {
                                override fun clickConfirm() {
                                    DialogProgressUtil.showProgressDialog(this@HomePageActivity)
                                    mHomePagerViewModel.reqUserBlacklistAdd(mutableListOf(mUserUid))
                                }
                            })
                        } else {
                            DialogUtil.confirmDialog(this, getString(R.string.str_me_home_blacklist_remove_tips), object : IDialogConfirmClick {
                                override fun clickConfirm() {
                                    DialogProgressUtil.showProgressDialog(this@HomePageActivity)
                                    mHomePagerViewModel.reqUserBlacklistDelete(mutableListOf(mUserUid))
                                }
                            })
                        }
                        // The popup closes right after the confirmation dialog opens, whether or
                        // not the user later confirms.
                        popupWindow.dissmiss()
                    }
                }

                popupWindow.mContentView.findViewById<TextView>(R.id.mine_home_page_activity_more_icon_report)?.let {
                    it.setOnClickListener {
                        // Opens the report screen with the shown user's uid under
                        // "key_report_to_uid", then closes the popup.
                        val bundle = Bundle()
                        bundle.putInt("key_report_to_uid", mUserUid)
                        ARouter.getInstance().build("/common/activity_report").with(bundle).navigation(this)
                        popupWindow.dissmiss()
                    }
                }
            }
        }
    }
}
