/*
 * Parcelable reason for a rejection, pairing its text with an id that defaults to 0.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RejectReason(
    val id: Int = 0,
    val reasonText: String
) : Parcelable
