/*
 * Parcelable data class holding one order line's amounts, quantity, name, detail and note for
 * passing between Android components.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderItem(
    val orderItemId: Int,
    val totalAmount: Int,
    val unitAmount: Int,
    val quantity: Int,
    val itemName: String,
    val itemDetail: String,
    val note: String
) : Parcelable
