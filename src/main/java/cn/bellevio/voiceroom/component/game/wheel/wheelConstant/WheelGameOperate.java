package cn.bellevio.voiceroom.component.game.wheel.wheelConstant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 转盘游戏操作接口
 * int OPERATE_START = 0; 开始游戏
 * int OPERATE_END = 1;   结束游戏
 * int OPERATE_JOIN = 2;  加入游戏
 * int OPERATE_EXIT = 3;  退出游戏
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WheelGameOperate {
    /**
     * Operation codes run contiguously from 0 to 4; OPERATE_UNIT comes after exit.
     */
    int OPERATE_START = 0;
    int OPERATE_END = 1;
    int OPERATE_JOIN = 2;
    int OPERATE_EXIT = 3;
    int OPERATE_UNIT = 4;
}
