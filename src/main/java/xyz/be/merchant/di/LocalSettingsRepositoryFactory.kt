/*
 * Builds a LocalSettingsRepository for Koin from the Android Application and the LocalSettingDao
 * resolved from the scope.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.dao.LocalSettingDao
import xyz.be.merchant.data.repositories.LocalSettingsRepository

/**
 * Constructs a new instance of the [LocalSettingsRepository].
 */
internal object LocalSettingsRepositoryFactory : (Scope, DefinitionParameters) -> LocalSettingsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalSettingsRepository {
        // Both lookups fail at creation time if the context or a LocalSettingDao definition is not
        // registered.
        return LocalSettingsRepository(scope.androidApplication(), scope.get<LocalSettingDao>())
    }
}
