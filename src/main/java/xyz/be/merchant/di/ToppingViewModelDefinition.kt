/*
 * Builds ToppingViewModel from the IMenuItemRepository and RestaurantMenuBus resolved in the
 * current scope. It shares one bus instance with other consumers only when that bus is bound as a
 * singleton.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.di.bus.RestaurantMenuBus
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.screens.menu.topping.ToppingViewModel

object ToppingViewModelDefinition : (Scope, DefinitionParameters) -> ToppingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ToppingViewModel {
        return ToppingViewModel(scope.get<IMenuItemRepository>(), scope.get<RestaurantMenuBus>())
    }
}
