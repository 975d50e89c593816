/*
 * Creates a CancelOrderReasonViewModel for Koin, handing it the order repository found in the
 * resolving scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.screens.order.reject.CancelOrderReasonViewModel

object CancelOrderReasonViewModelDefinition :
    Function2<Scope, DefinitionParameters, CancelOrderReasonViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CancelOrderReasonViewModel {
        // Resolution throws at creation time if no IOrderRepository definition is visible from
        // this scope.
        return CancelOrderReasonViewModel(scope.get<IOrderRepository>())
    }
}
