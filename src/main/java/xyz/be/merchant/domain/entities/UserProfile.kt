/*
 * Merchant profile passed between screens as a Parcelable; @Parcelize writes and reads every
 * constructor property, so a new property needs no extra parcel code.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserProfile(
    val vendorId: Int,
    val avatar: String,
    val phoneNumber: String,
    val supportPhoneNumber: String,
    val registeredEmail: String,
    val supportEmail: String,
    val businessName: String,
    val vendorActivationStatus: Int,
    val isEnabledRestaurantService: Boolean,
    val contactList: String
) : Parcelable
