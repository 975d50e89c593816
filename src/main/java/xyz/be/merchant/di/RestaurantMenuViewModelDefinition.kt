/*
 * Builds a RestaurantMenuViewModel for Koin, drawing its two repositories from different scopes.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.screens.menu.RestaurantMenuViewModel

object RestaurantMenuViewModelDefinition :
    Function2<Scope, DefinitionParameters, RestaurantMenuViewModel> {
    /**
     * The account repository is resolved from the calling scope, while the menu item repository
     * needs the named scope below to exist already.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): RestaurantMenuViewModel {
        // The menu item repository comes from the scope with an empty id
        return RestaurantMenuViewModel(
            scope.getScope("").get<IMenuItemRepository>(),
            scope.get<IAccountRepository>()
        )
    }
}
