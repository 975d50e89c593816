/*
 * Creates a PromoViewModel for Koin, handing it the promotion repository resolved from the given
 * scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IPromotionRepository
import xyz.be.merchant.screens.promo.PromoViewModel

object PromoViewModelDefinition : Function2<Scope, DefinitionParameters, PromoViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): PromoViewModel {
        // Each call constructs a new view model around whatever repository the scope returns.
        return PromoViewModel(scope.get<IPromotionRepository>())
    }
}
