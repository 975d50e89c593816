/*
 * Creates a new RestaurantMenuBus with no dependencies each time Koin invokes it, ignoring the
 * scope and parameters.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.di.bus.RestaurantMenuBus

object RestaurantMenuBusDefinition : (Scope, DefinitionParameters) -> RestaurantMenuBus {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RestaurantMenuBus = RestaurantMenuBus()
}
