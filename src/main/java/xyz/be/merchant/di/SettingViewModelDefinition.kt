/*
 * Builds a SettingViewModel for Koin from the account, local settings and order repositories
 * resolved in the given scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.screens.account.profile.settings.SettingViewModel

object SettingViewModelDefinition :
    Function2<Scope, DefinitionParameters, SettingViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): SettingViewModel {
        // Lookups follow the constructor order of account, local settings, order; each type must
        // have a definition reachable from this scope.
        return SettingViewModel(
            scope.get<IAccountRepository>(),
            scope.get<ILocalSettingsRepository>(),
            scope.get<IOrderRepository>()
        )
    }
}
