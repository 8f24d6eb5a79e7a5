package cn.bellevio.voiceroom.component.game.wheel.wheelConstant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 转盘游戏状态接口
 * UNREADY: 未开始，不可以参与游戏，不可以加入
 * READY: 可以参与，可以加入
 * START：已经开始，可以参与，不可以加入
 * END: 准备结束，结束，不可以参与，不可以加入
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WheelGameStatus {
    /**
     * Values rise in lifecycle order, from UNREADY through READY and START to END.
     */
    int UNREADY = 0;
    int READY = 1;
    int START = 2;
    int END = 3;
}
