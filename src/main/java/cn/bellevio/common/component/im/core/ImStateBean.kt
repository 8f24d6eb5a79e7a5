/*
 * Mutable holder pairing login state with an optional error message.
 */
package cn.bellevio.common.component.im.core

data class ImStateBean(var isLogin: Boolean, var errorMsg: String?)
