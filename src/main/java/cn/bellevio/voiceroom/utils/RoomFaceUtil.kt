/*
 * Builds the item lists for a voice room's face, prop and sound pickers, and plays the effect for
 * a chosen item. Face ids select a looping Lottie animation from the assets folder. Prop ids drive
 * frame animations on the same view, and some of these swap in a result image. Sound ids select an
 * MP3 asset that plays through a new MediaPlayer. Every show method takes one view, starts its
 * effect, then posts delayed callbacks on that view's handler; the last callback hides the view
 * and sets its R.id.frame_animation tag to false.
 */
package cn.bellevio.voiceroom.utils

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.View

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView

import java.util.ArrayList
import java.util.Random

import kotlin.jvm.JvmStatic

object RoomFaceUtil {

    /**语音房内表情分类*/
    const val ROOM_FACE: Int = 0//表情
    /**
     * These three values are written into EntityVoiceRoomFace.type to record which picker list an
     * entry belongs to.
     */
    const val ROOM_PROPS: Int = 1//道具
    const val ROOM_SOUND: Int = 2//音效

    /**表情动作类型*/
    val FACE_TYPE_SHAIZI = 1// 骰子
    /**
     * The id groups in this file do not overlap: actions are 1–8, faces 9–16 and 25–32, and sounds
     * 17–23. An id alone is therefore enough to tell which group it comes from.
     */
    val FACE_TYPE_FINGER = 2// 猜拳
    val FACE_TYPE_MAI = 3// 麦序
    val FACE_TYPE_LIGHT = 4// 亮灯
    val FACE_TYPE_GIFT = 5// 礼物
    val FACE_TYPE_ATTENTION = 6// 关注
    val FACE_TYPE_GOUDA = 7// 打call
    val FACE_TYPE_HANDUP = 8// 举手

    /**表情类型*/
    val FACE_TYPE_DAXIAO = 9// 大笑
    /**
     * Face ids also serve as asset folder names in showAssetsLottieFile, so FACE_TYPE_HAIXIU = 14
     * loads roomface/14/data.json.
     */
    val FACE_TYPE_HAIXIU = 14// 害羞
    val FACE_TYPE_QINQIN = 13// 亲亲
    val FACE_TYPE_SHENGQI = 15// 生气
    val FACE_TYPE_JIANXIAO = 25// 微笑
    val FACE_TYPE_SE = 12// 色
    val FACE_TYPE_XINSUI = 32// 心碎
    val FACE_TYPE_WUYU = 16// 无语
    val FACE_TYPE_DAZHAOHU = 27// 打招呼
    val FACE_TYPE_DIANTOU = 28// 点头
    val FACE_TYPE_KELIAN = 11// 可怜
    val FACE_TYPE_TINGGE = 30// 听歌

    /**语音类型*/
    val FACE_TYPE_VOICE_DAXIAO = 17// 大笑
    /**
     * Each sound id in this group has its own MP3 branch in playVoice.
     */
    val FACE_TYPE_VOICE_ZHANGSHENG = 18// 掌声
    val FACE_TYPE_VOICE_BISHI = 19// 鄙视
    val FACE_TYPE_VOICE_KUSHENG = 20// 哭声
    val FACE_TYPE_VOICE_YUNDAO = 21// 晕倒
    val FACE_TYPE_VOICE_WUYA = 22// 乌鸦叫
    val FACE_TYPE_VOICE_JIQIANG = 23// 机枪

    /**字符串获取**/
    fun getString(resId:Int):String{
       // Resolves the label through StringUtil rather than an Activity, so the list builders need
       // no Context argument.
       return StringUtil.getString(resId)
    }

    @JvmStatic
    fun createRoomFaces(): ArrayList<EntityVoiceRoomFace> {
        // A new list is built on every call, so callers may reorder or change it freely. Its 12
        // entries are exactly the 12 ids that showAssetsLottieFile accepts, and they keep the
        // default type of 0.
        val list = ArrayList<EntityVoiceRoomFace>()
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_DAZHAOHU,
                getString(R.string.str_rooms_in_emotion_hi),
                R.drawable.face_fj_bq_dazhaohu
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_TINGGE,
                getString(R.string.str_rooms_in_emotion_listen_music),
                R.drawable.face_fj_bq_tingge
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_HAIXIU,
                getString(R.string.str_rooms_in_emotion_shy),
                R.drawable.face_fj_bq_haixiu
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_DAXIAO,
                getString(R.string.str_rooms_in_emotion_laugh),
                R.drawable.face_fj_bq_daxiao
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_QINQIN,
                getString(R.string.str_rooms_in_emotion_kiss),
                R.drawable.face_fj_bq_qinqin
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_DIANTOU,
                getString(R.string.str_rooms_in_emotion_clever),
                R.drawable.face_fj_bq_diantou
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_KELIAN,
                getString(R.string.str_rooms_in_emotion_regret),
                R.drawable.face_fj_bq_kelian
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_SHENGQI,
                getString(R.string.str_rooms_in_emotion_angry),
                R.drawable.face_fj_bq_shengqi
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_JIANXIAO,
                getString(R.string.str_rooms_in_emotion_smile),
                R.drawable.face_fj_bq_jianxiao
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_SE,
                getString(R.string.str_rooms_in_emotion_darling),
                R.drawable.face_fj_bq_se
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_XINSUI,
                getString(R.string.str_rooms_in_emotion_broken_heart),
                R.drawable.face_fj_bq_xinsui
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_WUYU,
                getString(R.string.str_rooms_in_emotion_speechless),
                R.drawable.face_fj_bq_wuyu
            )
        )

        return list
    }

    /**
     * Returns 5 entries, with ids 1, 2, 3, 4 and 8, in the order they are appended.
     * FACE_TYPE_HANDUP is paired with drawable suffix 8, which matches its id.
     */
    fun createRoomProps(): ArrayList<EntityVoiceRoomFace> {
        val list = ArrayList<EntityVoiceRoomFace>()
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_SHAIZI,
                getString(R.string.str_rooms_in_emotion_dice),
                R.drawable.fj_gift_hudong_1
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_FINGER,
                getString(R.string.str_rooms_in_emotion_roshambo),
                R.drawable.fj_gift_hudong_2
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_MAI,
                getString(R.string.str_rooms_in_emotion_reorder),
                R.drawable.fj_gift_hudong_3
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_LIGHT,
                getString(R.string.str_rooms_in_emotion_Light_up),
                R.drawable.fj_gift_hudong_4
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_HANDUP,
                getString(R.string.str_rooms_in_emotion_Speech_request),
                R.drawable.fj_gift_hudong_8
            )
        )

        // Only this list and the sound list overwrite type; createRoomFaces keeps the default 0,
        // which equals ROOM_FACE.
        for (mEntityVoiceRoomFace in list) {
            mEntityVoiceRoomFace.type = ROOM_PROPS
        }
        return list
    }

    /**
     * Returns 7 entries. The laugh entry reuses the face list's laugh label but has its own id,
     * 17.
     */
    fun createRoomSounds(): ArrayList<EntityVoiceRoomFace> {
        val list = ArrayList<EntityVoiceRoomFace>()
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_DAXIAO,
                getString(R.string.str_rooms_in_emotion_laugh),
                R.drawable.fj_gift_yinxiao_1
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_ZHANGSHENG,
                getString(R.string.str_rooms_in_emotion_applause),
                R.drawable.fj_gift_yinxiao_2
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_BISHI,
                getString(R.string.str_rooms_in_emotion_despise),
                R.drawable.fj_gift_yinxiao_3
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_KUSHENG,
                getString(R.string.str_rooms_in_emotion_cry),
                R.drawable.fj_gift_yinxiao_4
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_WUYA,
                getString(R.string.str_rooms_in_emotion_crow),
                R.drawable.fj_gift_yinxiao_6
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_YUNDAO,
                getString(R.string.str_rooms_in_emotion_faint),
                R.drawable.fj_gift_yinxiao_5
            )
        )
        list.add(
            EntityVoiceRoomFace(
                FACE_TYPE_VOICE_JIQIANG,
                getString(R.string.str_rooms_in_emotion_gun),
                R.drawable.fj_gift_yinxiao_7
            )
        )

        for (mEntityVoiceRoomFace in list) {
            mEntityVoiceRoomFace.type = ROOM_SOUND
        }
        return list
    }

    /**
     * 播放lottie
     */
    @JvmStatic
    fun showAssetsLottieFile(
        lottie: LottieAnimationView,
        chooseFaceId: Int,
        activity: Activity?
    ) {
        // Ids outside the 12 face ids return without touching the view, so its visibility and tag
        // are left as they were.
        if (chooseFaceId in intArrayOf(
                FACE_TYPE_DAXIAO,
                FACE_TYPE_SE,
                FACE_TYPE_HAIXIU,
                FACE_TYPE_QINQIN,
                FACE_TYPE_SHENGQI,
                FACE_TYPE_JIANXIAO,
                FACE_TYPE_DAZHAOHU,
                FACE_TYPE_DIANTOU,
                FACE_TYPE_KELIAN,
                FACE_TYPE_TINGGE,
                FACE_TYPE_WUYU,
                FACE_TYPE_XINSUI
            )
        ) {
            // Clears any image delegate left from an earlier call, so frame images come from the
            // folder set two lines below.
            lottie.setImageAssetDelegate(null)
            lottie.setAnimation("roomface/$chooseFaceId/data.json")
            lottie.setImageAssetsFolder("roomface/$chooseFaceId/images")
            // Loops until the 6 s callback runs; that callback turns looping off and hides the
            // view without cancelling the animation.
            lottie.loop(true)
            lottie.playAnimation()
            //6秒后停止播放
            lottie.handler?.postDelayed({
                // With a null or finishing activity the callback does nothing, so the view is
                // neither hidden nor has its tag reset.
                if (activity != null && !activity.isFinishing) {
                    lottie.loop(false)
                    lottie.visibility = View.GONE
                    // Writes the same false tag that every show method writes when it finishes.
                    lottie.setTag(R.id.frame_animation,false)
                }
            }, 6000)
        } else {
            return
        }
    }

    val random: Random = java.util.Random()

    /**
     * 显示帧动画
     */
    fun showShaizi(lottie: LottieAnimationView?, activity: Activity?, toolResult: Int) {
        // The drawable must be an animation list, because the next line casts it to
        // AnimationDrawable in order to start it.
        lottie?.setImageResource(R.drawable.anim_voice_room_shaizi)
        (lottie?.drawable as AnimationDrawable).start()
        //1.2s 后替换成对应的结果图片
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                // Converts toolResult through getZhiShaiZiResultImageSource, so any value outside
                // 1–6 shows the image for 1.
                lottie?.setImageResource(getZhiShaiZiResultImageSource(toolResult))
            }
        }, 1200)

        //5.2s 后隐藏图片
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 5200)
    }

    /**
     * 显示帧动画
     */
    fun showFinger(lottie: LottieAnimationView?, activity: Activity?, toolResult: Int) {
        lottie?.setImageResource(R.drawable.anim_voice_room_finger)
        (lottie?.drawable as AnimationDrawable).start()
        //直接拿到动画的时间 2.4s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.setImageResource(getFingerResultImageSource(toolResult))
            }
        }, 2400)
        //6.4s 后隐藏图片
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 6400)
    }

    /**
     * 显示帧动画
     */
    fun showMai(lottie: LottieAnimationView?, activity: Activity?, toolResult: Int) {
        lottie?.setImageResource(R.drawable.anim_voice_room_mai)
        (lottie?.drawable as AnimationDrawable).start()
        //直接拿到动画的时间 3s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.setImageResource(getMaiResultImageSource(toolResult))
            }
        }, 3000)
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 7000)
    }

    /**
     * Has no result stage; the frame animation runs until a single 5 s callback hides the view.
     */
    fun showLight(lottie: LottieAnimationView?, activity: Activity?) {
        lottie?.setImageResource(R.drawable.anim_voice_room_liangdeng)
        (lottie?.drawable as AnimationDrawable).start()

        //time 5s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 5000)
    }

    fun showGift(lottie: LottieAnimationView?, activity: Activity?) {
        lottie?.setImageResource(R.drawable.anim_voice_room_gift)
        (lottie?.drawable as AnimationDrawable).start()
        lottie?.handler?.postDelayed({//time 5s
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 5000)
    }

    fun showAttention(lottie: LottieAnimationView?, activity: Activity?) {
        lottie?.setImageResource(R.drawable.anim_voice_room_attention)
        (lottie?.drawable as AnimationDrawable).start()

        //time 5.8s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 5800)
    }

    /**
     * Same flow as showAttention with the same drawable, but the view hides at 5.5 s.
     */
    fun showGouDa(lottie: LottieAnimationView?, activity: Activity?) {
        lottie?.setImageResource(R.drawable.anim_voice_room_attention)
        (lottie?.drawable as AnimationDrawable).start()

        //time 5.5s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 5500)
    }


    /**
     * Has no result stage; the view hides 4.7 s after the call.
     */
    fun showHandUp(lottie: LottieAnimationView?, activity: Activity?) {
        lottie?.setImageResource(R.drawable.anim_voice_room_up_hand)
        (lottie?.drawable as AnimationDrawable).start()
        //time 4.7s
        lottie?.handler?.postDelayed({
            if (activity != null && !activity.isFinishing) {
                lottie?.visibility = View.GONE
                lottie?.setTag(R.id.frame_animation,false)
            }
        }, 4700)
    }

    /**
     * Maps results 0–8 to the images t0–t8, so 5 gives t5. Any other value, such as -1 or 9, gives
     * t0.
     */
    fun getMaiResultImageSource(result: Int): Int {
        return when (result) {
            0 -> R.drawable.fj_gift_hudong_3_t0
            1 -> R.drawable.fj_gift_hudong_3_t1
            2 -> R.drawable.fj_gift_hudong_3_t2
            3 -> R.drawable.fj_gift_hudong_3_t3
            4 -> R.drawable.fj_gift_hudong_3_t4
            5 -> R.drawable.fj_gift_hudong_3_t5
            6 -> R.drawable.fj_gift_hudong_3_t6
            7 -> R.drawable.fj_gift_hudong_3_t7
            8 -> R.drawable.fj_gift_hudong_3_t8
            else -> R.drawable.fj_gift_hudong_3_t0
        }
    }


    /**
     * Maps results 1–6 to t1–t6. Both 0 and 7 fall back to t1.
     */
    fun getZhiShaiZiResultImageSource(result: Int): Int {
        return when (result) {
            1 -> R.drawable.fj_gift_hudong_1_t1
            2 -> R.drawable.fj_gift_hudong_1_t2
            3 -> R.drawable.fj_gift_hudong_1_t3
            4 -> R.drawable.fj_gift_hudong_1_t4
            5 -> R.drawable.fj_gift_hudong_1_t5
            6 -> R.drawable.fj_gift_hudong_1_t6
            else -> R.drawable.fj_gift_hudong_1_t1
        }
    }

    /**
     * Swaps the first two images: 1 gives g2, 2 gives g1 and 3 gives g3. Any other value, such as
     * 0, gives g2, the same as 1.
     */
    fun getFingerResultImageSource(result: Int): Int {
        return when (result) {
            1 -> R.drawable.fj_gift_hudong_2_g2
            2 -> R.drawable.fj_gift_hudong_2_g1
            3 -> R.drawable.fj_gift_hudong_2_g3
            else -> R.drawable.fj_gift_hudong_2_g2
        }
    }

    /**
     * All four properties are vars and all take part in equals and hashCode. type is the only one
     * with a default, 0, which equals ROOM_FACE.
     */
    data class EntityVoiceRoomFace(
        var id: Int,
        var name: String,
        var drawRes: Int,
        var type: Int = 0
    )

    /**
     * Each call creates its own player, so several sounds can play at once. The player is released
     * in every path shown: on completion, when no asset matches, or on an exception.
     */
    fun playVoice(activity: Activity?, faceId: Int) {
        if (activity != null && !activity.isFinishing) {
            val mMediaPlayer = MediaPlayer()
            try {
                // Assets are read from the application instance; the activity is used only to skip
                // playback when it is absent or finishing.
                val assetManager = BaseApplication.instance.assets
                var afd: AssetFileDescriptor? = null
                // Ids without a branch, such as face id 9, leave afd null and go to the release at
                // the else branch below.
                if (faceId == FACE_TYPE_VOICE_DAXIAO) {
                    afd = assetManager.openFd("daxiao.mp3")
                } else if (faceId == FACE_TYPE_VOICE_ZHANGSHENG) {
                    afd = assetManager.openFd("guzhang.mp3")
                } else if (faceId == FACE_TYPE_VOICE_BISHI) {
                    afd = assetManager.openFd("bishi.mp3")
                } else if (faceId == FACE_TYPE_VOICE_KUSHENG) {
                    afd = assetManager.openFd("kusheng.mp3")
                } else if (faceId == FACE_TYPE_VOICE_WUYA) {
                    afd = assetManager.openFd("wuya.mp3")
                } else if (faceId == FACE_TYPE_VOICE_YUNDAO) {
                    afd = assetManager.openFd("yundao.mp3")
                } else if (faceId == FACE_TYPE_VOICE_JIQIANG) {
                    afd = assetManager.openFd("jiqiang.mp3")
                }
                if (afd != null) {
                    // The descriptor is closed once setDataSource returns, whether that call
                    // succeeds or throws, and the player does not use afd after this.
                    try {
                        mMediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    } finally {
                        afd.close()
                    }
                    // prepare() is synchronous, so it blocks the calling thread until the MP3 is
                    // ready.
                    mMediaPlayer.prepare()
                    mMediaPlayer.start()
                    mMediaPlayer.setOnCompletionListener {
                        mMediaPlayer.release()
                    }
                } else {
                    mMediaPlayer.release()
                }
            } catch (e: Exception) {
                LogUtil.i("devlog", "播放表情语音异常了吗")
                e.printStackTrace()
                mMediaPlayer.release()
            }
        }
    }
}
