/*
 * Supplies LocalSettingDao by passing the application held by Koin to AppDatabase.getInstance and
 * returning its local setting DAO. Resolution throws if Koin was started without an Android
 * context.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.AppDatabase
import xyz.be.merchant.data.datasource.cache.dao.LocalSettingDao

object LocalSettingDaoDefinition : (Scope, DefinitionParameters) -> LocalSettingDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalSettingDao {
        return AppDatabase.getInstance(scope.androidApplication()).getLocalSettingDao()
    }
}
