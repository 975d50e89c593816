/*
 * Supplies CreateAccountViewModel to Koin by resolving IAccountRepository from the requesting
 * scope and passing it to the constructor; ViewModelDeclarations registers this object among its
 * view-model definitions.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.account.register.CreateAccountViewModel

object CreateAccountViewModelDefinition : Function2<Scope, DefinitionParameters, CreateAccountViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateAccountViewModel {

        val accountRepository = scope.get<IAccountRepository>()
        return CreateAccountViewModel(accountRepository)
    }

}
