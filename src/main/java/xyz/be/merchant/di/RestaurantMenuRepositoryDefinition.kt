/*
 * Builds RestaurantMenuRepository from the menu service and the login session DAO, both resolved
 * from the same Koin scope. If either type has no registered definition, the get call throws
 * instead of returning null.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.remote.services.IMenuService
import xyz.be.merchant.data.repositories.RestaurantMenuRepository

object RestaurantMenuRepositoryDefinition : (Scope, DefinitionParameters) -> RestaurantMenuRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RestaurantMenuRepository {
        return RestaurantMenuRepository(scope.get<IMenuService>(), scope.get<LoginSessionDao>())
    }
}
