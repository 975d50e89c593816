/*
 * Declares LocalSettings storage, with update and read as Completable and Single and a synchronous
 * clearAll.
 */
package xyz.be.merchant.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import xyz.be.merchant.domain.entities.LocalSettings

interface ILocalSettingsRepository {
    fun updateLocalSettings(setting: LocalSettings): Completable
    fun getLocalSettings(): Single<LocalSettings>
    fun clearAll()
}
