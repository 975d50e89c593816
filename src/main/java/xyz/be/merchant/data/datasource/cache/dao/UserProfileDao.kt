/*
 * Reads, replaces and clears the cached account profile, kept as one row.
 */
package xyz.be.merchant.data.datasource.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity

@Dao
interface UserProfileDao {
    @Query("SELECT * FROM account LIMIT 1")
    fun getProfile(): Single<UserProfileEntity>

    /**
     * REPLACE overwrites the row sharing this profile's id, so saving it again adds no duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(profile: UserProfileEntity)

    @Query("DELETE FROM account")
    fun clearAll()
}
