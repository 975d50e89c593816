/*
 * Parcelable topping group of a menu item with its options; isActive is a var, so it can be
 * toggled in place.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ToppingItem(
    val id: Int,
    val name: String,
    var isActive: Boolean,
    val toppingOptions: List<ToppingOption>,
    val menuItemId: String
) : Parcelable
