/*
 * Provides one shared Room database of Conversation rows, stored in a file under the current
 * user's storage directory from UserManager. getInstance builds it lazily with double-checked
 * locking on the class object and a volatile field. It returns null, and keeps trying on later
 * calls, until UserManager has a dataStorageModel. clear closes the database and drops it, so the
 * next getInstance opens the file again from whatever path UserManager then gives.
 */
package cn.bellevio.common.component.storage.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.component.storage.database.dao.ConversationDao
import cn.bellevio.common.component.user.UserManager

import java.io.File

@Database(
    entities = [Conversation::class],
    version = 3,
    exportSchema = false
)
abstract class UserDatabase : RoomDatabase() {

    abstract fun conversationDao(): ConversationDao

    companion object {
        @Volatile
        private var appDatabase: UserDatabase? = null
        fun getInstance(context: Context): UserDatabase? {
            if (appDatabase == null) {
                synchronized(UserDatabase::class.java) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a database. A null dataStorageModel leaves the field
                    // null.
                    if (appDatabase == null && UserManager.getInstance().dataStorageModel != null) {
                        // If getDataBasePath returns "/a/b", the file name becomes
                        // "/a/b/user_database.db".
                        val dbPath =
                            UserManager.getInstance().dataStorageModel!!.getDataBasePath() + File.separator + "user_database" + ".db"
                        LogUtil.d("data base", dbPath)
                        appDatabase =
                            Room.databaseBuilder(context, UserDatabase::class.java, dbPath).build()
                    }
                }
            }
            return appDatabase
        }
    }
    /**
     * Although this is an instance method, it resets the shared companion field, so any later
     * getInstance call builds a new database.
     */
    fun clear() {
        appDatabase?.close()
        appDatabase = null
    }

}
