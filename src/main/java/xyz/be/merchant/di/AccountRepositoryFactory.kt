/*
 * Builds an AccountRepository from eight dependencies pulled out of a Koin scope, in the
 * constructor's positional order. The object is itself the definition function: Koin calls invoke
 * with the requesting scope and the definition parameters, which this factory ignores.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.device.DeviceInfoProvider
import xyz.be.merchant.data.datasource.remote.ClientIds
import xyz.be.merchant.data.datasource.remote.services.IAccountService
import xyz.be.merchant.data.repositories.AccountRepository
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.domain.repositories.IEventTrackingRepository

/**
 * Constructs a new instance of the [AccountRepository].
 */
internal object AccountRepositoryFactory : (Scope, DefinitionParameters) -> AccountRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountRepository {
        // The arguments are positional, so their order must match the constructor. The String is
        // looked up under the NAMED_VERSION_NAME qualifier, which appModule binds to the installed
        // package's version name.
        return AccountRepository(
            scope.get<IEventTrackingRepository>(),
            scope.get<LoginSessionDao>(),
            scope.get<UserProfileDao>(),
            scope.get<IAccountService>(),
            scope.get<ClientIds>(),
            scope.get<DeviceInfoProvider>(),
            scope.get<String>(named(NAMED_VERSION_NAME)),
            scope.get<IAnalyticsRepository>()
        )
    }
}
