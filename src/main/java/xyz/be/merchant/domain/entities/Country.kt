/*
 * A Parcelable country keyed by a string code, together with its name.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Country(val countryCode: String, val countryName: String) : Parcelable
