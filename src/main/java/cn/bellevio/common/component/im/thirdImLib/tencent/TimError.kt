/*
 * Holds SDK error codes that TImServices compares against when remapping login, logout and
 * disconnect results.
 */
package cn.bellevio.common.component.im.thirdImLib.tencent

interface TimError {
    companion object{
        const val USER_LOGIN_ANOTHER_DEVICE = 6208
        const val USER_ALREADY_LOGIN = 7501
        const val USER_NOT_LOGIN_FAILED = 6014
        const val USER_UNBIND_DEVICETOKEN_FAILED = 212
    }
}
