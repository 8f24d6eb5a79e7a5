/*
 * Int codes for user roles, numbered 0 to 3, with 4 as an error value.
 */
package cn.bellevio.voiceroom.constant;

/**
 * @Description: 用户身份枚举类型
 */
public interface UserIden {
    int USER_IDEN_MASTER = 0;
    int USER_IDEN_MANMAGER = 1;
    int USER_IDEN_HOSTER = 2;
    int USER_IDEN_PUBLIC = 3;
    int USER_ERROR = 4;
}
