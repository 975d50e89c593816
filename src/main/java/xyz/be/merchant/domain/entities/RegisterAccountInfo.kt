/*
 * Parcelable account registration details; each field has a default, so an empty instance can be
 * built with cityId -1.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RegisterAccountInfo(
    val restaurantName: String = "",
    val cityId: Int = -1,
    val address: String = "",
    val email: String = "",
    val phone: String = ""
) : Parcelable
