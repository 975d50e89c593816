/*
 * Declares what lives in the restaurant-menu Koin scope: a scoped bus and menu item repository
 * plus two view models, each built by its own definition object.
 */
package xyz.be.merchant.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL
import xyz.be.merchant.di.bus.RestaurantMenuBus
import xyz.be.merchant.domain.repositories.IMenuItemRepository
import xyz.be.merchant.screens.menu.RestaurantMenuViewModel
import xyz.be.merchant.screens.menu.topping.ToppingViewModel

object RestaurantMenuScope : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeSet: ScopeDSL) {
        scopeSet.declareDefinitions()
    }

    /**
     * In every lambda this is the Scope and it is the parameters, which are passed straight
     * through to the definition object.
     */
    private fun ScopeDSL.declareDefinitions() {
        // Scoped entries keep one instance per open scope, so anything resolving the bus or
        // repository within one scope instance shares them.
        scoped<RestaurantMenuBus> { RestaurantMenuBusDefinition.invoke(this, it) }
        scoped<IMenuItemRepository> { RestaurantMenuRepositoryDefinition.invoke(this, it) }
        // viewModel entries go through Koin's Android view model support rather than being cached
        // by the scope.
        viewModel<ToppingViewModel> { ToppingViewModelDefinition.invoke(this, it) }
        viewModel<RestaurantMenuViewModel> { RestaurantMenuViewModelDefinition.invoke(this, it) }
    }
}
