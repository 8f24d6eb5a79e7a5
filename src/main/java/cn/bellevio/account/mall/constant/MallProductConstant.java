/*
 * Exposes the numeric values of six DecorationType singletons as long constants so callers can
 * compare decoration kinds as plain numbers; each is read once, when the interface is initialised.
 */
package cn.bellevio.account.mall.constant;

import cn.bellevio.bibi.proto.DecorationType;

/**
 * 装饰
 */
public interface MallProductConstant {
    long Crown = DecorationType.HEAD_PENDANT.INSTANCE.getValue();  //皇冠
    long Chat_Frame = DecorationType.BUBBLE.INSTANCE.getValue(); //气泡框
    long Auto = DecorationType.HOME_PENDANT.INSTANCE.getValue();  //座驾
    long Entrance_Effects = DecorationType.ENTRY_EFFECT.INSTANCE.getValue();  //入场特效
    long Back_Ground = DecorationType.ROOM_BACKGROUND.INSTANCE.getValue();  //房间背景
    long DISPLAY_UID = DecorationType.DISPLAY_UID.INSTANCE.getValue();  //靓号

}
