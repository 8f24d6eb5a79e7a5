/*
 * A single seat tile in the voice-room grid. It shows a 1-based seat number, the seated user's
 * avatar, pendant and name, or an empty-mic state, and renders emotion, tool and voice effects
 * plus a speaking ring. Everything is driven by currentSeatInfo, which updateSeatInfo sets.
 * showMicFace and updateMicAnimation only act while it holds a user, and the face effect also
 * needs that user's uid to match the sender. getPosition gives the avatar's on-screen center so
 * other views can aim animations at this seat.
 */
package cn.bellevio.voiceroom.widget.seatView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.RoomSeatEmotionType
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.HeadPendantUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.widget.CirclePathView

import com.airbnb.lottie.LottieAnimationView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 普通麦位
 *
 */


class NormalSeatView : FrameLayout {

    /**
     * The last seat data rendered. updateSeatInfo compares against it to skip redundant redraws.
     */
    var currentSeatInfo:RoomSeatInfo? = null

    /** 麦位坐标数据位置 */
    private var seatPosition: Int = 0

    private var url: String? = null
    /** 头像 */
    private var img_head: RoundedImageView? = null
    /** 名字 */
    private var tv_name: TextView? = null
    /** 麦位序号 */
    private var tv_sex: TextView? = null
    /** 头像挂件/麦位图标 */
    private var lottie_rim: LottieAnimationView? = null
    /** 表情 */
    private var lottie_face: LottieAnimationView? = null
    /** 麦动画 */
    private var anim_path: CirclePathView? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        initView()
    }

    private fun initView() {
        // Inflated with this as root, so the layout attaches directly. findViewById on this view
        // also reaches its children later.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_voice_chat_grid,this)

        anim_path = view.findViewById(R.id.anim_path)
        img_head = view.findViewById(R.id.img_head)
        lottie_rim = view.findViewById(R.id.lottie_rim)
        lottie_face = view.findViewById(R.id.lottie_face)
        tv_sex = view.findViewById(R.id.tv_sex)
        tv_name = view.findViewById(R.id.tv_name)
        // 0xFFFFFFFF is opaque white in ARGB.
        anim_path?.setColor(0xFFFFFFFF.toInt())
    }

    /** 坐标点 */
    fun bindSeatViewPosition(posotion: Int) {
        seatPosition = posotion;
        // Shown number is 1-based: position 0 displays "1".
        tv_sex?.text = (posotion + 1).toString()
    }

    fun getSeatViewPosition():Int{
        return seatPosition;
    }

    /** 数据 */
    fun updateSeatInfo(seatInfo: RoomSeatInfo?) {
        // Skips re-rendering when the incoming info equals the current one. A null current value
        // always re-renders, even for another null.
        if (currentSeatInfo != null && currentSeatInfo == seatInfo)  return
        currentSeatInfo = seatInfo

        // A null seat or a seat without a user takes the empty-mic path and hides the speaking
        // ring.
        if (currentSeatInfo?.userBase == null) {
            // mic
            LogUtil.d("CCCCCCCCC1", seatPosition.toString())
            HeadPendantUtil.showMic(img_head,lottie_rim,currentSeatInfo)
            anim_path?.visibility = View.INVISIBLE
        } else {
            anim_path?.visibility = View.VISIBLE
            LogUtil.d("CCCCCCCCC2", seatPosition.toString())
            HeadPendantUtil.show(img_head,lottie_rim,currentSeatInfo?.userBase)
        }
        // Runs for both empty and occupied seats, so the name area and mic icon always match the
        // latest info.
        HeadPendantUtil.showContent(findViewById<RelativeLayout>(R.id.ly_chat_user),tv_sex,tv_name,currentSeatInfo?.userBase)
        HeadPendantUtil.showUserMic(findViewById<ImageView>(R.id.img_mic),currentSeatInfo)
    }

    /** 表情显示 */
    fun showMicFace(seatMicFace: MQTTRoomSeatEmotionSync, activity: Activity?) {
        val userBase = currentSeatInfo?.userBase ?: return
        if (userBase.uid != seatMicFace.fromUid) return
        if (lottie_face == null) return
        // The frame_animation tag set to true marks an effect in progress. New face events are
        // dropped until something resets it.
        val animatiing = lottie_face?.getTag(R.id.frame_animation)
        if (animatiing is Boolean && animatiing) return
        // Deferred with post so the effect starts on this view's message queue after the current
        // work.
        post {
            if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_EXPRESION) {
                // 表情
                lottie_face?.visibility = View.VISIBLE
                lottie_face?.setTag(R.id.frame_animation,true)
                RoomFaceUtil.showAssetsLottieFile(lottie_face!!, seatMicFace.emotionId,activity)

            } else if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_TOOLS) {
                // 互动表情
                lottie_face?.visibility = View.VISIBLE
                lottie_face?.setTag(R.id.frame_animation,true)
                // Tool results such as dice, finger guessing and mai carry toolResult to pick the
                // outcome. An id not listed here starts no animation.
                when (seatMicFace.emotionId) {
                    RoomFaceUtil.FACE_TYPE_SHAIZI -> RoomFaceUtil.showShaizi(lottie_face,activity,seatMicFace.toolResult)
                    RoomFaceUtil.FACE_TYPE_FINGER -> RoomFaceUtil.showFinger(lottie_face, activity,seatMicFace.toolResult)
                    RoomFaceUtil.FACE_TYPE_MAI -> RoomFaceUtil.showMai(lottie_face, activity, seatMicFace.toolResult)
                    RoomFaceUtil.FACE_TYPE_LIGHT -> RoomFaceUtil.showLight(lottie_face,activity)
                    RoomFaceUtil.FACE_TYPE_GIFT -> RoomFaceUtil.showGift(lottie_face,activity)
                    RoomFaceUtil.FACE_TYPE_ATTENTION -> RoomFaceUtil.showAttention(lottie_face,activity)
                    RoomFaceUtil.FACE_TYPE_GOUDA -> RoomFaceUtil.showGouDa(lottie_face,activity)
                    RoomFaceUtil.FACE_TYPE_HANDUP -> RoomFaceUtil.showHandUp(lottie_face,activity)
                }
            } else if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_AUDIO) {
                // 语音
                RoomFaceUtil.playVoice(activity, seatMicFace.emotionId)
                anim_path?.startAnimation()
                handler?.postDelayed({
                    anim_path?.stopAnimation()
                }, 2000)

            }
        }
    }

    /** 麦动画 */
    fun updateMicAnimation(micDatas: SparseArray<Int>) {
        val size = micDatas.size()
        val userBase = currentSeatInfo?.userBase
        // An empty seat always stops the ring, even when the map is empty.
        if (userBase == null) {
            anim_path?.stopAnimation()
            return
        }
        // An empty map leaves the ring in its current state.
        if (size == 0) return
        for (i in 0 until size) {
            val key = micDatas.keyAt(i)
            if (key == userBase.uid) {
                // Values are keyed by uid: a value of 1 or more counts as speaking. For example,
                // {uid → 3} starts the ring and {uid → 0} stops it. Other uids are ignored.
                val isSpeeching = micDatas.get(key) >= 1
                if (isSpeeching) {
                    anim_path?.startAnimation()
                } else {
                    anim_path?.stopAnimation()
                }
            }
        }
    }

    /**
     * Returns the avatar's center in screen pixels. For example, left 100 and width 80 give x =
     * 140. It returns [0, 0] when the avatar view is missing.
     */
    fun getPosition():IntArray {
        val location =  IntArray(2);
        if(img_head != null) {
            img_head?.getLocationOnScreen(location)
            location[0] = location[0] + (img_head!!.getWidth()/2)
            location[1] = location[1] + (img_head!!.getHeight()/2)
        }
        return location;
    }
}
