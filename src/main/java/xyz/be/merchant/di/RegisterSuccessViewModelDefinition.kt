/*
 * Koin definition for RegisterSuccessViewModel, which takes no injected dependencies, so each
 * invoke simply builds a new instance from the no-argument constructor.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.screens.account.register.success.RegisterSuccessViewModel

object RegisterSuccessViewModelDefinition : Function2<Scope, DefinitionParameters, RegisterSuccessViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterSuccessViewModel {

        return RegisterSuccessViewModel()
    }

}
