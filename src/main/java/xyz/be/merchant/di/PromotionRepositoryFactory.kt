/*
 * Builds a PromotionRepository for Koin from the login session DAO, the user profile DAO and the
 * promotion service, all resolved from the scope; the definition parameters are ignored.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.remote.services.IPromotionService
import xyz.be.merchant.data.repositories.PromotionRepository

/**
 * Constructs a new instance of the [PromotionRepository].
 */
internal object PromotionRepositoryFactory : (Scope, DefinitionParameters) -> PromotionRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PromotionRepository {
        // The arguments follow the constructor's positional order.
        return PromotionRepository(
            scope.get<LoginSessionDao>(),
            scope.get<UserProfileDao>(),
            scope.get<IPromotionService>()
        )
    }
}
