/*
 * Supplies LoginSessionDao by passing the application held by Koin to AppDatabase.getInstance and
 * returning its login session DAO. Resolution throws if Koin was started without an Android
 * context.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.AppDatabase
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao

object LoginSessionDaoDefinition : (Scope, DefinitionParameters) -> LoginSessionDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginSessionDao {
        return AppDatabase.getInstance(scope.androidApplication()).getLoginSessionDao()
    }
}
