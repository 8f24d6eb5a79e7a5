/*
 * Lists three sex values for a user: MAN, WOMAN and UNKNOWSEX.
 */
package cn.bellevio.account

enum class UserSex {

    MAN,

    WOMAN,

    UNKNOWSEX
}
