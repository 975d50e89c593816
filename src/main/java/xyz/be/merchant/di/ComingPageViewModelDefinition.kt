/*
 * Builds a ComingPageViewModel for Koin. It resolves the account, order and printer repositories
 * from the scope that requests the view model and passes them to the constructor;
 * ViewModelDeclarations registers this object as the definition.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.order.home.coming.ComingPageViewModel

object ComingPageViewModelDefinition : Function2<Scope, DefinitionParameters, ComingPageViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ComingPageViewModel {
        val accountRepository = scope.get<IAccountRepository>()
        val orderRepository = scope.get<IOrderRepository>()
        val printerRepository = scope.get<IPrinterRepository>()

        // Argument order follows the constructor: account, order, then printer repository.
        return ComingPageViewModel(accountRepository, orderRepository, printerRepository)
    }

}
