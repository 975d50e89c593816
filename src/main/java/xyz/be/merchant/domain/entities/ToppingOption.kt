/*
 * Parcelable topping option with its price kept as a String; as a plain class, it has no
 * data-class equality.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ToppingOption(
    val id: Int,
    val name: String,
    val price: String
) : Parcelable
