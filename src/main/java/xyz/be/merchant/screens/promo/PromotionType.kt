/*
 * Integer codes for promotion phases, each passed to PromoPageFragment.newInstance by
 * PromoFragment.
 */
package xyz.be.merchant.screens.promo

object PromotionType {
    const val ONGOING = 1
    const val UPCOMING = 2
    const val TERMINATED = 5
}
