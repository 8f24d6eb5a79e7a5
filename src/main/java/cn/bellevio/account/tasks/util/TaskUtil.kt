/*
 * Helpers for the tasks screen. They build looping view animations, handle a treasure-box tap by
 * asking the screen's view model for the reward, route a task's jump type to another screen
 * through ARouter, and report task-button clicks as analytics events. The object holds no state of
 * its own, so each call reads only its arguments and, for navigation, UserManager. The
 * treasure-box handler indexes the view model's treasure list directly, so that list must already
 * be filled when a box is tapped.
 */
package cn.bellevio.account.tasks.util

import android.app.Activity
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import cn.bellevio.account.tasks.TaskConstants
import cn.bellevio.account.tasks.TaskViewModel
import cn.bellevio.account.tasks.TasksActivity
import cn.bellevio.account.tasks.localbean.TaskTreasureBean
import cn.bellevio.bibi.proto.MissionJump
import cn.bellevio.bibi.proto.NewMission
import cn.bellevio.bibi.proto.NewMissionStatus
import cn.bellevio.bibi.proto.TreasureBoxStatus
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.widget.DialogProgressUtil

import com.alibaba.android.arouter.launcher.ARouter

object TaskUtil {

    /**
     * Builds a new rotation that swings the view back and forth around its own centre. count sets
     * how many swings fit in one duration.
     */
    fun getShakeAnimation(count: Float, duration: Long): Animation? {
        // The end angle is only the amplitude. CycleInterpolator yields sin(2π·count·t), which
        // runs from -1 to 1, so the angle moves between -15 and +15 degrees.
        val shake = RotateAnimation(
                0f,
                15f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        )
        // With count 3 and duration 600 ms, each full swing takes 200 ms.
        shake.interpolator = CycleInterpolator(count)
        // It runs until the view's animation is cleared.
        shake.repeatCount = Animation.INFINITE
        shake.duration = duration
        // Delays the start by 1000 ms, so the view stays still for a second before it begins to
        // shake.
        shake.startOffset = 1000
        return shake
    }

    /**
     * Builds a new vertical bob in absolute pixels. The horizontal offsets are both 0, so the view
     * moves only up and down.
     */
    fun getTranslateAnimation(duration: Long): Animation? {
        // The interpolated value scales the 4 to 15 range: y = 4 + 11·sin(2πt). At t = 0.25 this
        // gives 15, at t = 0.5 it gives 4, and at t = 0.75 it gives -7.
        val shake = TranslateAnimation(0f, 0f, 4f, 15f)
        // A cycle count of 1 makes one full up-and-down pass per duration, so every repeat starts
        // and ends at the same point.
        shake.interpolator = CycleInterpolator(1f)
        shake.repeatCount = Animation.INFINITE
        shake.duration = duration
        return shake
    }

    // 点击宝箱
    fun responseTreasureBoxClick(activity: TasksActivity, treasureListId: Int) {
        // The cast throws if the element at this position is not a TaskTreasureBean. An index
        // outside the list also throws.
        val treasureBean = activity.mTaskViewModel.treasureList[treasureListId] as TaskTreasureBean
        val treasureBox = treasureBean.treasureBox
        // Only an unclaimed box starts a request. A tap on a box in any other status does nothing.
        if (treasureBox.status == TreasureBoxStatus.BOX_UNCLAIMED) {
            //可领取-领取奖励-刷新UI
            DialogProgressUtil.showProgressDialog(activity)
            // The list position is passed along with the box id and the treasure-box type, so the
            // request result can be tied back to this entry.
            activity.mTaskViewModel.reqNewMissionAwardGet(treasureBox.boxId,treasureListId,TaskViewModel.TASK_TYPE_TREASURE_BOX)
        }
    }

    // 列表任务跳转
    fun responseListTaskJump(activity: Activity,jumpType: MissionJump) {
        // The jump type alone picks the target. Types with no branch of their own fall through to
        // the home screen in the final else.
        if(jumpType == MissionJump.NEWBIE_USER_INFO) {
            //完善用户信息
            if (UserManager.getInstance().userBase != null) { //用户信息可点击跳转
                // Passing the activity and a request code starts the edit screen for a result, so
                // the tasks activity stays open and gets the result back.
                ARouter.getInstance()
                    .build("/mine/mine_edit_preview_activity")
                    .withBoolean("key_is_req_data", true)
                    .navigation(activity, TaskConstants.RESULT_CODE_TASK_ACTIVITY)
            }
        } else if (jumpType == MissionJump.NEWBIE_ALL_MISSION) {
            //完成全部任务：不跳转
            return
        } else if (jumpType == MissionJump.DAILY_CHAT) {
            //好友私聊前往：跳转首页指定tab
            ARouter.getInstance().build("/bibilive/main_activity").withInt(
                "key_select_tab_index",1
            ).navigation(activity)
            // Finishing after the navigate call closes the tasks screen, so going back from the
            // home tab does not return here.
            activity.finish()
        } else if(jumpType == MissionJump.DAILY_RECHARGE) {
            //充值
            ARouter.getInstance().build("/wallet/recharge").navigation(activity, TaskConstants.RESULT_CODE_TASK_ACTIVITY)
        } else{
            // 跳转首页
            ARouter.getInstance().build("/bibilive/main_activity").navigation(activity)
            // Like the chat branch, this replaces the tasks screen with the home screen instead of
            // stacking on top of it.
            activity.finish()
        }
    }


    //任务领取-上报埋点
    fun reportSensorData(missionBean: NewMission){
        // At most one event is sent per call. It is sent only when the status is UN_FINISH (a
        // go-to-task click) or UNCLAIMED (a claim click). Any other status, or a jump type not
        // listed here, sends nothing.
        if(missionBean.jumpType == MissionJump.NEWBIE_IN_ROOM) {
            //房间停留
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务房间停留前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务房间停留领取")
            }
        } else if(missionBean.jumpType == MissionJump.NEWBIE_VOICE) {
            //麦上停留
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务麦上停留前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务麦上停留领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_GIFT) {
            //送礼
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务送礼前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务送礼领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_ATTENTION) {
            //关注好友
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务关注好友前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务关注好友领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_WHEEL_GAME) {
            //加入转盘
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务加入转盘前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务加入转盘领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_USER_INFO) {
            //完善用户信息
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务用户信息前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务用户信息领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_ALL_MISSION) {
            //完成全部任务
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("新手任务完成全部前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("新手任务完成全部领取")
            }
        }else if(missionBean.jumpType == MissionJump.NEWBIE_STAY) {
            //麦上停留
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务麦上停留前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务麦上停留领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_IN_ROOM) {
            //房间停留
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务房间停留前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务房间停留领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_WHEEL_GAME) {
            //每日加入转盘
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务加入转盘前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务加入转盘领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_DICE_GAME) {
            //每日加入骰子
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务加入骰子前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务加入骰子领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_SHARE) {
            //每日加入分享
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务加入分享前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务加入分享领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_GIFT) {
            //每日送礼
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务送礼前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务送礼领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_CHAT) {
            //好友私聊
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务好友私聊前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务好友私聊领取")
            }
        }else if(missionBean.jumpType == MissionJump.DAILY_RECHARGE) {
            //每日充值
            if(missionBean.status == NewMissionStatus.UN_FINISH) {
                //去完成
                SensorsDataModel.appClick("每日任务充值前往")
            } else if(missionBean.status == NewMissionStatus.UNCLAIMED) {
                //去领取
                SensorsDataModel.appClick("每日任务充值领取")
            }
        }
    }
}
