/*
 * Creates SplashViewModel for Koin by resolving the account and printer repositories from the
 * scope that asks for the view model. ViewModelDeclarations registers this object with the other
 * view-model definitions.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.splash.SplashViewModel

object SplashViewModelDefinition : Function2<Scope, DefinitionParameters, SplashViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel {

        val accountRepository = scope.get<IAccountRepository>()
        val printerRepository = scope.get<IPrinterRepository>()
        return SplashViewModel(accountRepository, printerRepository)
    }

}
