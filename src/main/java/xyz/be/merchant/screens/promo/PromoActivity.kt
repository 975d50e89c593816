/*
 * Opens the promotions screen with a PromoFragment as its root fragment.
 */
package xyz.be.merchant.screens.promo

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class PromoActivity : BaseActivity() {
    override var rootFragment: BaseFragment = PromoFragment()
}
