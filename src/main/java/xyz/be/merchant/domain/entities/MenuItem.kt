/*
 * Holds one menu item's data as an immutable value that can be passed between Android components.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MenuItem(
    val menuItemId: Int,
    val avatar : String,
    val dishName: String,
    val dishCategory: String,
    val price: String,
    val totalTopping: Int,
    val toppingEnables : Int,
    val isActive: Boolean,
    val categoryId: Int
) : Parcelable
