package cn.bellevio.voiceroom.component.game.wheel.wheelConstant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 代表转盘游戏类型
 * -int FOUR = 4 代表是转盘四色游戏
 * -int SIX  = 6 代表是转盘六色游戏
 * -int NINE = 9 代表是转盘九色游戏
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WheelGameNumber {
    /**
     * Each value is the colour count of that wheel variant, not an index.
     */
    int TWO = 2;
    int FOUR = 4;
    int SIX = 6;
    int NINE = 9;
}
