/*
 * Maps room roles to control rights and badge drawables, comparing roles mostly by their proto
 * value. canOpenWheelSetting combines the caller's role with the room's game-wheel open setting.
 */
package cn.bellevio.voiceroom.utils

import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.voiceroom.R

object JudgeRoleControlUtil {


    fun canContrl(role: RoomRole): Boolean {
        // True only for HOST_ADMIN, ADMIN and ROOM_OWNER, so HOST, MEMBER and USER cannot control.
        return role.value == RoomRole.HOST_ADMIN.value || role.value == RoomRole.ADMIN.value || role.value == RoomRole.ROOM_OWNER.value

    }

    fun getRoomRoleRes(role: RoomRole): Int {
        return if (role == RoomRole.ROOM_OWNER) {
            R.drawable.fj_icon_fz
        } else if (role == RoomRole.HOST_ADMIN) {
            R.drawable.fj_icon_zcrgl
        } else if (role == RoomRole.ADMIN) {
            R.drawable.fj_icon_gly
        } else if (role == RoomRole.HOST) {
            R.drawable.fj_icon_zcr
        } else if (role == RoomRole.MEMBER) {
            R.drawable.fj_icon_hy
        } else {
            // 0 means no badge, as for USER or any unlisted role.
            0
        }
    }

    fun canOpenWheelSetting(
        role: RoomRole,
        gameWheelOpenRole: GameWheelOpenRole
    ): Boolean {
        if (role.value == RoomRole.USER.value) {
            return false
        }
        // Under ROOM_OWNER_AND_ADMIN_AND_HOST, any role except USER passes, MEMBER included.
        if (role.value == RoomRole.ROOM_OWNER.value || gameWheelOpenRole.value == GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST.value) {
            return true
        }
        // HOST_ADMIN passes under both the host setting and the admin setting. For example, ADMIN
        // under ROOM_OWNER_AND_HOST falls through to false.
        if ((role.value == RoomRole.HOST.value || role.value == RoomRole.HOST_ADMIN.value) && gameWheelOpenRole.value == GameWheelOpenRole.ROOM_OWNER_AND_HOST.value) {
            return true
        }
        if ((role.value == RoomRole.ADMIN.value || role.value == RoomRole.HOST_ADMIN.value) && gameWheelOpenRole.value == GameWheelOpenRole.ROOM_OWNER_AND_ADMIN.value) {
            return true
        }
        return false

    }
}
