/*
 * Builds an OrderRepository for Koin from the Android Application, the event tracking repository,
 * the order service and the two session and profile DAOs, all resolved from the given scope; the
 * definition parameters are unused.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.repositories.OrderRepository
import xyz.be.merchant.domain.repositories.IEventTrackingRepository

/**
 * Constructs a new instance of the [OrderRepository].
 */
internal object OrderRepositoryFactory : (Scope, DefinitionParameters) -> OrderRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderRepository {
        // The order is positional and must match the constructor; any definition that is not
        // registered makes this call fail.
        return OrderRepository(
            scope.androidApplication(),
            scope.get<IEventTrackingRepository>(),
            scope.get<IOrderService>(),
            scope.get<LoginSessionDao>(),
            scope.get<UserProfileDao>()
        )
    }
}
