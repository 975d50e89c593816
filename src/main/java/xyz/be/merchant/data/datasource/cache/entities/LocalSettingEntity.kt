/*
 * Row for the settings table, holding the app volume and the ringtone mode.
 */
package xyz.be.merchant.data.datasource.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is not generated and defaults to 0, so with REPLACE an insert that keeps the default
 * overwrites the same single row.
 */
@Entity(tableName = "settings")
data class LocalSettingEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "appVolume")
    val appVolume: Int = 0,
    @ColumnInfo(name = "ringtoneMode")
    val ringtoneMode: String,
)
