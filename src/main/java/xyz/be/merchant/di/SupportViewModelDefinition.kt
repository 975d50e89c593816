/*
 * Creates a SupportViewModel for Koin, injecting the account repository found in the resolving
 * scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.support.SupportViewModel

object SupportViewModelDefinition : Function2<Scope, DefinitionParameters, SupportViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): SupportViewModel {
        // Each call builds a new view model; only the repository comes from the scope.
        return SupportViewModel(scope.get<IAccountRepository>())
    }
}
