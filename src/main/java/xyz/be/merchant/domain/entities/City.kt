/*
 * A Parcelable city with a numeric id and name; equality compares both fields.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class City(val id: Int, val cityName: String) : Parcelable
