/*
 * Int tab identifiers for the room gift dialog: gift tab 0, baggage tab 1.
 */
package cn.bellevio.voiceroom.component.dialog.gift.constant;

/**
 * @Description: 房间礼物dialog tab标识枚举
 */
public interface RoomGIftTagEnum {
    int ROOM_GIFT_TAG_GIFT = 0;
    int ROOM_GIFT_TAG_BAGGAGE = 1;
}
