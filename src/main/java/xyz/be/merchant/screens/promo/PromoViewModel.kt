package xyz.be.merchant.screens.promo

import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.repositories.IPromotionRepository

/**
 * promoRepo is only a constructor parameter and is never stored.
 */
class PromoViewModel(promoRepo: IPromotionRepository) : BaseViewModel()
