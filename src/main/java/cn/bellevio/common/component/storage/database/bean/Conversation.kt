/*
 * Holds one chat conversation, which serves both as a Room table row keyed by conversationId and
 * as a Parcelable that can be passed in an Intent or Bundle. Room reads and writes the public var
 * fields directly. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, starting with imChatType and then conversationId. A field added to one of these two
 * methods must be added to the other at the same position. Otherwise every later value is read
 * into the wrong field.
 */
package cn.bellevio.common.component.storage.database.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.Sex

/**
 * Without a tableName, the table takes the class name "Conversation", which is what
 * ConversationDao's query selects from.
 */
@Entity
class Conversation() : Parcelable {
    /**
     * 会话Id
     */
    @PrimaryKey
    var conversationId: String? = null

    /**
     * 会话类型
     */

    var imChatType: Int = 0

    /**
     * 目标 id
     */
    var profileId = 0

    /**
     * 会话头像
     */
    var profileIcon: String? = null

    /**
     * 会话名称
     */
    var profileName: String? = null

    /**
     * 用户年龄
     */
    var profileUserAge = 0

    /**
     * 用户等级
     */
    var profileUserLevel = 0

    /**
     * 用户性别
     */
    var profileUserSex = Sex.UNKNOWN.value

    /**
     *  最后一条消息类型
     * @see ImBizType
     */
    var lastMsgBizType = ImBizType.UNKNOWN.value

    /**
     * 最后一条消息内容
     */
    var lastMsgPreview: String? = null

    /**
     * 最后一条消息的时间戳
     */
    var lastMsgTimeMillis: Long = 0

    /**
     * 最后一条消息的 bizData
     */
    var lastMsgBizData: ByteArray? = null

    /**
     * 未读消息数量
     */
    var unreadCount: Int = 0

    /**
     * 会话置顶优先级
     */
    var topPriority = 1000

    /**
     * 会话显示状态
     */
    var showState = 1


    /**
     * Called through CREATOR. The no-arg constructor runs first, so defaults such as topPriority
     * 1000 are set before the parcel values overwrite them.
     */
    constructor(parcel: Parcel) : this() {
        imChatType = parcel.readInt()
        conversationId = parcel.readString()
        profileId = parcel.readInt()
        profileIcon = parcel.readString()
        profileName = parcel.readString()
        profileUserAge = parcel.readInt()
        profileUserLevel = parcel.readInt()
        profileUserSex = parcel.readInt()
        lastMsgBizType = parcel.readInt()
        lastMsgPreview = parcel.readString()
        lastMsgTimeMillis = parcel.readLong()
        // createByteArray returns null when writeByteArray was given null, so a missing
        // lastMsgBizData comes back null rather than empty.
        lastMsgBizData = parcel.createByteArray()
        unreadCount = parcel.readInt()
        topPriority = parcel.readInt()
        showState = parcel.readInt()
    }

    override fun toString(): String {
        // contentToString prints the bytes as a list such as "[1, 2]" instead of an array
        // identity.
        return "Conversation(imChatType=${imChatType}, toChatId=${conversationId}, profileId=$profileId, profileIcon=$profileIcon, profileName=$profileName, profileUserAge=$profileUserAge, profileUserLevel=$profileUserLevel, lastMsgBizType=$lastMsgBizType, lastMsgPreview=$lastMsgPreview, lastMsgTimeMillis=$lastMsgTimeMillis, lastMsgBizData=${lastMsgBizData?.contentToString()}, unreadCount=$unreadCount, topPriority=$topPriority, showState=$showState)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imChatType)
        parcel.writeString(conversationId)
        parcel.writeInt(profileId)
        parcel.writeString(profileIcon)
        parcel.writeString(profileName)
        parcel.writeInt(profileUserAge)
        parcel.writeInt(profileUserLevel)
        parcel.writeInt(profileUserSex)
        parcel.writeInt(lastMsgBizType)
        parcel.writeString(lastMsgPreview)
        parcel.writeLong(lastMsgTimeMillis)
        // A null array is written as length -1, which is the marker createByteArray turns back
        // into null.
        parcel.writeByteArray(lastMsgBizData)
        parcel.writeInt(unreadCount)
        parcel.writeInt(topPriority)
        parcel.writeInt(showState)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so Android can find it as the static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            return Conversation(parcel)
        }

        /**
         * Gives an array of the requested size, filled with nulls, for Parcel to fill when reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }
}
