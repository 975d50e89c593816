/*
 * Reads and writes the settings row through the DAO and maps between the stored entity and the
 * domain LocalSettings. The ringtone mode is stored as its enum name.
 */
package xyz.be.merchant.data.repositories

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Single
import xyz.be.merchant.data.datasource.cache.dao.LocalSettingDao
import xyz.be.merchant.data.datasource.cache.entities.LocalSettingEntity
import xyz.be.merchant.data.mapper.toLocalSettingBusinessEntity
import xyz.be.merchant.domain.entities.LocalSettings
import xyz.be.merchant.domain.entities.RingToneMode
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository

/**
 * Until settings are saved, the current music volume and continuous play are the defaults.
 */
class LocalSettingsRepository(
    private val app: Application,
    private val dao: LocalSettingDao
) : ILocalSettingsRepository {

    override fun getLocalSettings(): Single<LocalSettings> =
        dao.getLocalSettings().map { it.toLocalSettingBusinessEntity() }.onErrorResumeNext { error ->
            if (error is EmptyResultSetException) Single.just(defaultSettings()) else Single.error(error)
        }

    override fun updateLocalSettings(setting: LocalSettings): Completable =
        dao.insert(LocalSettingEntity(appVolume = setting.appVolume, ringtoneMode = setting.ringtoneMode.name))

    override fun clearAll() = dao.clearAll()

    private fun defaultSettings() = LocalSettings(
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC),
        RingToneMode.PLAY_CONTINUOUS
    )
}
