/*
 * Builds an ActivePageViewModel for Koin, taking its order, printer and account repositories from
 * the scope that resolves the definition.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.order.home.active.ActivePageViewModel

object ActivePageViewModelDefinition :
    Function2<Scope, DefinitionParameters, ActivePageViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ActivePageViewModel {
        // Arguments are positional, so the lookups must stay in constructor order, and each type
        // needs a definition reachable from this scope.
        return ActivePageViewModel(
            scope.get<IOrderRepository>(),
            scope.get<IPrinterRepository>(),
            scope.get<IAccountRepository>()
        )
    }
}
