/*
 * Builds a PassPageViewModel for Koin from the order, printer and account repositories in the
 * resolving scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.order.home.pass.PassPageViewModel

object PassPageViewModelDefinition : Function2<Scope, DefinitionParameters, PassPageViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): PassPageViewModel {
        // Lookups follow the constructor's order of order, printer, account, and each type must
        // have a definition visible from this scope.
        return PassPageViewModel(
            scope.get<IOrderRepository>(),
            scope.get<IPrinterRepository>(),
            scope.get<IAccountRepository>()
        )
    }
}
