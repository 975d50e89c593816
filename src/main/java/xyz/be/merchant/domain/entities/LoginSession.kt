/*
 * A Parcelable record that keeps an email, a password and an access token together.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginSession(val email: String, val password: String, val accessToken: String) : Parcelable
