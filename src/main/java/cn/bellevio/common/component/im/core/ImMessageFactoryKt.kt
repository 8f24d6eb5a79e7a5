/*
 * Copies nine UserBase fields positionally into an ImUserProfile, so the argument order must match
 * that constructor's parameters.
 */
@file:JvmName("ImMessageFactoryKt")

package cn.bellevio.common.component.im.core

import cn.bellevio.bibi.proto.ImUserProfile
import cn.bellevio.bibi.proto.UserBase

fun createFromProfile(userBase: UserBase): ImUserProfile {
    return ImUserProfile(
        userBase.uid,
        userBase.imUserName,
        userBase.nick,
        userBase.sex,
        userBase.level,
        userBase.avatarUrl,
        userBase.age,
        userBase.avatarFrameUrl,
        userBase.isAvatarFrameAnimation
    )
}
