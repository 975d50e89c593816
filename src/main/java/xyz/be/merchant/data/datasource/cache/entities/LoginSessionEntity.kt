/*
 * Row for the session table, holding the email, password and access token.
 */
package xyz.be.merchant.data.datasource.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0 and is not generated, so an insert that keeps the default replaces the
 * existing session row.
 */
@Entity(tableName = "session")
data class LoginSessionEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "password")
    val password: String,
    @ColumnInfo(name = "access_token")
    val accessToken: String,
)
