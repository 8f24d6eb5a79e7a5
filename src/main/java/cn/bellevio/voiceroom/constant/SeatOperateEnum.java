/*
 * Int codes for actions on a seat and the user on it, such as locking, mic, music and kicking out.
 * Codes run 1 to 8, then 17 to 19.
 */
package cn.bellevio.voiceroom.constant;

/**
 * @Description: 麦位上的人操作枚举
 */
public interface SeatOperateEnum {
    /**
     * 麦位锁定
     */
    int SEAT_OPERATE_LOCK = 1;
    /**
     * 麦位解锁
     */
    int SEAT_OPERATE_UNLOCK = 2;
    int SEAT_OPERATE_OFF_MIC = 3;
    int SEAT_OPERATE_ON_MIC = 4;
    int SEAT_OPERATE_OFF_USER = 5;
    /**
     * 邀请上麦
     */
    int SEAT_OPERATE_ON_USER = 6;
    int SEAT_OPERATE_ON_MUSIC = 7;
    int SEAT_OPERATE_OFF_MUSIC = 8;
    /**
     * 麦位上坐
     */
    int SEAT_UP = 17;
    /**
     * 麦位下坐
     */
    int SEAT_DOWN = 18;
    /**
     * 踢出房间
     */
    int ROOM_OUT = 19;
}
