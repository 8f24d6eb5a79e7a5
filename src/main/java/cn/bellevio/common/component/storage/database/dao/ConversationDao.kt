/*
 * Declares the Room queries on the Conversation table, which Room turns into an implementation
 * reached through UserDatabase.conversationDao().
 */
package cn.bellevio.common.component.storage.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import cn.bellevio.common.component.storage.database.bean.Conversation

@Dao
interface ConversationDao {
    /**
     * Returns every row, with no filter or order.
     */
    @Query("SELECT * FROM Conversation")
    fun getAll(): List<Conversation?>?

    @Insert
    fun insert(conversation: Conversation)

    /**
     * Finds the row by its conversationId primary key and changes nothing if no row has that key.
     */
    @Update
    fun update(conversation: Conversation)

    @Delete
    fun delete(conversation: Conversation)

    /**
     * Updates each given row by primary key in one call.
     */
    @Update
    fun updateAll(conversations: List<Conversation>)
}
