/*
 * Holds one promotion's settings as an immutable value, with its dates and team budget kept as
 * unparsed strings. Being a data class, its equality, hash code and copy cover every constructor
 * property.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the constructor properties, so adding or
 * changing a property changes both sides together.
 */
@Parcelize
data class Promotion(
    val active: Boolean,
    val autoApply: Boolean,
    val cityId: Int,
    val couponId: Int,
    val couponType: String,
    val createdAt: String,
    val description: String,
    val descriptionEn: String,
    val endOn: String,
    val isCombinable: Boolean,
    val maxUserAllow: Int,
    val maximumApplicableAmount: Long,
    val maximumDiscount: Long,
    val merchantId: Int,
    val minimumAmount: Long,
    val minimumApplicableAmount: Long,
    val note: String,
    val numRedeemed: Int,
    val perUserLimit: Int,
    val percentageDiscount: Int,
    val priority: Int,
    val specialTag: String,
    val specialTagEn: String,
    val startFrom: String,
    val subtitle: String,
    val subtitleEn: String,
    val teamBudget: String,
    val title: String,
    val titleEn: String,
    val unlimitedUse: Boolean

) : Parcelable
