package cn.bellevio.voiceroom.constant;

/**
 * @Description: 麦位状态枚举
 */
public interface SeatStatusEnum {
    /**
     * 有人
     */
    int SEAT_HAS_PERSON = 0;
    /**
     * 空位
     */
    int SEAT_NO_PERSON = 1;
    /**
     * 错误
     */
    int SEAT_PERSON_ERROR = 2;
}
