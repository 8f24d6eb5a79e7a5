/*
 * Fills avatar, pendant and seat views in a voice room from user and seat proto data. show loads
 * the avatar and decides whether the avatar frame is hidden, played as a Lottie animation or shown
 * as a still image. showMic draws the icon for an empty seat and showUserMic the state badge for
 * an occupied one, each chosen from the seat's forbid and music flags in a fixed priority order.
 * showContent fills the name and sex views, and null views or data make each method return early
 * or hide its views.
 */
package cn.bellevio.voiceroom.utils

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.voiceroom.R
import com.airbnb.lottie.LottieAnimationView

object HeadPendantUtil {

    fun show(headView: ImageView?, pendantView: LottieAnimationView?, userinfo: UserBase?, noDefault: Boolean = false) {
        if (headView != null && userinfo != null) {
            // With noDefault set, the avatar loads without the default_head placeholder.
            if(noDefault){
                GlideUtil.show(userinfo.avatarUrl, headView)
            }else{
                GlideUtil.show(userinfo.avatarUrl, headView, R.drawable.default_head)
            }

            pendantView?.apply {
                if (TextUtils.isEmpty(userinfo.avatarFrameUrl)) {
                    // INVISIBLE rather than GONE, so the frame view keeps its space in the layout.
                    setVisibility(View.INVISIBLE)
                } else {
                    // Only an explicit TRUE flag plays the frame through Lottie; any other value
                    // shows it as a still image.
                    if (userinfo.isAvatarFrameAnimation.value == Bool.TRUE.value) {
                        setVisibility(View.VISIBLE)
                        LottieImageLoader.displayImage(userinfo.avatarFrameUrl, pendantView)

                    } else {
                        setVisibility(View.VISIBLE)
                        GlideUtil.showNo(userinfo.avatarFrameUrl,this)
                    }
                }
            }



        }


    }

    fun showMic(
        headView: ImageView?,
        pendantView: LottieAnimationView?,
        seatinfo: RoomSeatInfo?,
    ) {


        if (seatinfo == null || headView == null) {
            return
        }

        // Only empty seats get an icon here; an occupied seat leaves both views untouched.
        if (seatinfo.userBase != null) {
            return
        }

        // The checks run top down, so a forbidden seat wins over every other flag. Example:
        // isSeatForbid FALSE, isSeatForbidWords TRUE and isAllowPlayMusic TRUE give
        // fjcg_icon_mw_kbjy, while words and music both FALSE fall through to fj_btn_kmw.
        var icon =
            if (seatinfo.isSeatForbid == Bool.TRUE) R.drawable.fjcg_icon_mw_sm
            else if (seatinfo.isSeatForbidWords == Bool.TRUE && seatinfo.isAllowPlayMusic == Bool.FALSE) R.drawable.fj_btn_jmw
            else if (seatinfo.isSeatForbidWords == Bool.TRUE && seatinfo.isAllowPlayMusic == Bool.TRUE) R.drawable.fjcg_icon_mw_kbjy
            else if (seatinfo.isSeatForbidWords == Bool.FALSE && seatinfo.isAllowPlayMusic == Bool.TRUE) R.drawable.fjcg_icon_mw_kykb
            else R.drawable.fj_btn_kmw
        pendantView?.apply {
            visibility = View.GONE
        }
        // fj_btn_kmw is also passed as the fallback image, the same drawable as the last branch.
        GlideUtil.showLocal(icon, headView, R.drawable.fj_btn_kmw)
    }

    fun showContent(
        ly_chat_user: ViewGroup?,
        tv_sex: TextView?,
        tv_name: TextView?,
        userinfo: UserBase?
    ) {

        if (ly_chat_user != null && userinfo != null) {

            ly_chat_user.visibility = View.VISIBLE

            // Sex values other than MALE and FEMALE leave tv_sex with whatever background it
            // already had.
            when (userinfo.sex) {
                Sex.MALE -> {
                    tv_sex?.apply {
                        setBackgroundResource(R.drawable.shape_room_chat_man)
                    }
                }
                Sex.FEMALE -> {
                    tv_sex?.apply {
                        setBackgroundResource(R.drawable.shape_room_chat_woman)

                    }
                }
                else -> {}
            }

            tv_name?.apply {
                text = userinfo.nick
            }
        } else {
            ly_chat_user?.visibility = View.GONE
        }


    }

    fun showUserMic(
        view: ImageView?, seatinfo: RoomSeatInfo?,
    ) {


        if (seatinfo == null || view == null) {
            return
        }

        // An empty seat gets no badge at all.
        if (seatinfo.userBase == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE

        // A muted user and a muted seat give the same badge. Example: isUserForbidWords TRUE,
        // isSeatForbidWords FALSE and isAllowPlayMusic FALSE give fjcg_icon_mw_msjy. No mutes with
        // music FALSE matches no branch and gives 0.
        val image =

            if (seatinfo.isSeatForbid == Bool.TRUE) {
                0
            } else if ((seatinfo.isUserForbidWords == Bool.TRUE || seatinfo.isSeatForbidWords == Bool.TRUE) && seatinfo.isAllowPlayMusic == Bool.FALSE) {
                R.drawable.fjcg_icon_mw_msjy
            } else if ((seatinfo.isUserForbidWords == Bool.TRUE || seatinfo.isSeatForbidWords == Bool.TRUE) && seatinfo.isAllowPlayMusic == Bool.TRUE) {
                R.drawable.fjcg_icon_ms_jyky
            } else if (seatinfo.isUserForbidWords == Bool.FALSE && seatinfo.isSeatForbidWords == Bool.FALSE && seatinfo.isAllowPlayMusic == Bool.TRUE) {
                R.drawable.fjcg_icon_ms_kyky
            } else {
                0
            }


        // 0 marks no badge, so the view is hidden instead of loading an image.
        if (image == 0) {
            view.visibility = View.GONE
        } else {
            GlideUtil.showLocal(image, view)
        }
    }


}
