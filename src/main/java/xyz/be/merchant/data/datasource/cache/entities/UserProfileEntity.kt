/*
 * Row for the account table: one cached vendor profile with contact, support, activation status
 * and service fields.
 */
package xyz.be.merchant.data.datasource.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Some property names differ from their columns, such as supportPhoneNumber stored as
 * support_contact and registeredEmail as email, so raw queries must use the column names; Room
 * stores the Boolean as an integer column, and contactList is plain text.
 */
@Entity(tableName = "account")
data class UserProfileEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "vendorId")
    val vendorId: Int,
    @ColumnInfo(name = "avatar")
    val avatar: String = "",
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,
    @ColumnInfo(name = "support_contact")
    val supportPhoneNumber: String = "",
    @ColumnInfo(name = "email")
    val registeredEmail: String,
    @ColumnInfo(name = "support_email")
    val supportEmail: String = "",
    @ColumnInfo(name = "business_name")
    val businessName: String,
    @ColumnInfo(name = "activation_status")
    val vendorActivationStatus: Int,
    @ColumnInfo(name = "is_enabled_restaurant_service")
    val isEnabledRestaurantService: Boolean = true,
    @ColumnInfo(name = "contact_list")
    val contactList: String = "",
)
