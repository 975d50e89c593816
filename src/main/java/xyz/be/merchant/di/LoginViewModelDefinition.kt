/*
 * Builds a LoginViewModel for Koin from the account repository in the resolving scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.account.login.LoginViewModel

object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LoginViewModel {
        // Each call constructs a new view model; only the repository comes from the scope.
        return LoginViewModel(scope.get<IAccountRepository>())
    }
}
