/*
 * Creates an OrderDetailViewModel for Koin using the order repository resolved from the given
 * scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.screens.order.detail.OrderDetailViewModel

object OrderDetailViewModelDefinition :
    Function2<Scope, DefinitionParameters, OrderDetailViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): OrderDetailViewModel {
        // How long the repository instance lives is set by its own definition, not here.
        return OrderDetailViewModel(scope.get<IOrderRepository>())
    }
}
