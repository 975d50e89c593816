/*
 * Room database over the session, account and settings tables, shared as one instance per process;
 * callers get it through getInstance and then use the DAO getters, whose bodies Room generates.
 */
package xyz.be.merchant.data.datasource.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import xyz.be.merchant.data.datasource.cache.dao.LocalSettingDao
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.cache.entities.LocalSettingEntity
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity

@Database(
    entities =
        [LoginSessionEntity::class, UserProfileEntity::class, LocalSettingEntity::class],
    version = 2,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so a thread that skips the lock still sees the instance another thread stored.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private fun buildDatabase(context: Context): AppDatabase {
            // The application context keeps the cached database from holding an Activity, and a
            // version change without a migration drops and recreates all tables, losing cached
            // rows.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "be_merchant.db",
            ).fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    // The second check inside the lock stops two threads that both saw null from
                    // building two databases.
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }
    }

    abstract fun getLoginSessionDao(): LoginSessionDao

    abstract fun getUserProfileDao(): UserProfileDao

    abstract fun getLocalSettingDao(): LocalSettingDao
}
