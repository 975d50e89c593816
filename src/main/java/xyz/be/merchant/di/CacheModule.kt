/*
 * Registers the local storage DAOs and the device info provider as Koin singletons, each built by
 * its own definition object the first time its type is requested.
 */
package xyz.be.merchant.di

import org.koin.core.module.Module
import xyz.be.merchant.data.datasource.cache.dao.LocalSettingDao
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.device.DeviceInfoProvider

object CacheModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        declareCacheDefinitions(module)
    }

    private fun declareCacheDefinitions(module: Module) {
        // Each binding is keyed by the type in angle brackets, so callers must ask for exactly
        // that type to get the shared instance.
        module.single<LoginSessionDao>(definition = LoginSessionDaoDefinition)
        module.single<UserProfileDao>(definition = UserProfileDaoDefinition)
        module.single<LocalSettingDao>(definition = LocalSettingDaoDefinition)
        module.single<DeviceInfoProvider>(definition = DeviceInfoProviderDefinition)
    }
}
