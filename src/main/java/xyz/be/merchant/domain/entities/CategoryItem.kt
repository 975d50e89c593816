/*
 * A category id paired with its name, Parcelable so Android bundles can carry it.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryItem(val categoryId: Int, val categoryName: String) : Parcelable
