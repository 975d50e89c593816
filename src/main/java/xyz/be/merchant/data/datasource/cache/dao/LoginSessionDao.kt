/*
 * Reads, overwrites and wipes the stored login session.
 */
package xyz.be.merchant.data.datasource.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity

@Dao
interface LoginSessionDao {
    /**
     * Single emits the first row, or fails with EmptyResultSetException when the table is empty.
     */
    @Query("SELECT * FROM session")
    fun getLoginSession(): Single<LoginSessionEntity>

    /**
     * This insert is blocking rather than reactive, so it must run off the main thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLoginSession(session: LoginSessionEntity)

    @Query("DELETE FROM session")
    fun clearAllLoginSession()
}
