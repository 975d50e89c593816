/*
 * Reads, replaces and clears the single-row settings table through Room queries.
 */
package xyz.be.merchant.data.datasource.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import xyz.be.merchant.data.datasource.cache.entities.LocalSettingEntity

@Dao
interface LocalSettingDao {
    /**
     * Room's Single fails with EmptyResultSetException when no settings row exists yet.
     */
    @Query("SELECT * FROM settings LIMIT 1")
    fun getLocalSettings(): Single<LocalSettingEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localSetting: LocalSettingEntity): Completable

    /**
     * Blocking call, unlike insert, so run it off the main thread.
     */
    @Query("DELETE FROM settings")
    fun clearAll()
}
