/*
 * Declares the account operations the domain layer depends on: login by name and password or from
 * cached login info, profile loading and activation changes, city lookup, password reset,
 * registration and logout. Calls that only signal success or failure return Completable, and calls
 * that yield data return Single.
 */
package xyz.be.merchant.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import xyz.be.merchant.domain.entities.City
import xyz.be.merchant.domain.entities.Country
import xyz.be.merchant.domain.entities.RegisterAccountInfo
import xyz.be.merchant.domain.entities.UserProfile

interface IAccountRepository {
    fun getCurrentCountry(): Country
    fun loginWithLoginName(loginName: String, password: String): Completable
    fun loginWithLoginInfoCached(): Completable
    fun getUserProfile(): Single<UserProfile>
    fun enableRestaurantService(isEnable: Boolean): Completable
    fun changeActivationStatus(activationStatus: Int): Single<UserProfile>
    fun getCities(): Single<List<City>>
    fun loadProfile(): Completable
    fun logout(): Completable
    fun clearLocal()
    fun resetPassword(email: String): Completable
    fun registerAccount(merchant: RegisterAccountInfo): Completable
    /**
     * A BehaviorSubject replays its latest value, so a new subscriber first gets the current
     * restaurant-service on/off state and then later changes.
     */
    fun getRestaurantServiceOnOff(): BehaviorSubject<Boolean>
}
