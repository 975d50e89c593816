/*
 * A Parcelable pair of an app volume integer and a RingToneMode value.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocalSettings(val appVolume: Int, val ringtoneMode: RingToneMode) : Parcelable
