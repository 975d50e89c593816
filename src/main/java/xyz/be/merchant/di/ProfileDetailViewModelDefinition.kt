/*
 * Creates a ProfileDetailViewModel for Koin, injecting the account repository resolved from the
 * given scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.account.profile.details.ProfileDetailViewModel

object ProfileDetailViewModelDefinition :
    Function2<Scope, DefinitionParameters, ProfileDetailViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ProfileDetailViewModel {
        // A fresh view model is built on every call, while the repository's lifetime comes from
        // its own definition.
        return ProfileDetailViewModel(scope.get<IAccountRepository>())
    }
}
