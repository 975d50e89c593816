/*
 * A Parcelable dish that holds a numOfOrder count, a name and a description.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Dish(val numOfOrder: Int, val dishName: String, val dishDesc: String) : Parcelable
