/*
 * Adds to a Koin module a scope named by the restaurant-menu name, filled by RestaurantMenuScope's
 * definitions.
 */
package xyz.be.merchant.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object RestaurantMenuModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.scope(named(ScopeNames.SCOPE_RESTAURANT_MENU), RestaurantMenuScope)
    }
}
