/*
 * Supplies Koin with a HomeViewModel built from the account and order repositories resolved in the
 * current scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.screens.order.home.HomeViewModel

object HomeViewModelDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HomeViewModel {
        // Account comes before order here, matching the constructor's parameter order.
        return HomeViewModel(scope.get<IAccountRepository>(), scope.get<IOrderRepository>())
    }
}
