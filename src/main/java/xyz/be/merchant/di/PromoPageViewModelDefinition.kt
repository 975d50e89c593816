/*
 * Builds a PromoPageViewModel for Koin from the promotion repository found in the resolving scope.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.domain.repositories.IPromotionRepository
import xyz.be.merchant.screens.promo.page.PromoPageViewModel

object PromoPageViewModelDefinition :
    Function2<Scope, DefinitionParameters, PromoPageViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): PromoPageViewModel {
        // Resolution throws if no IPromotionRepository definition is reachable from this scope.
        return PromoPageViewModel(scope.get<IPromotionRepository>())
    }
}
