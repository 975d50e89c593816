/*
 * Hosts the topping screen by making ToppingFragment the activity's root fragment.
 */
package xyz.be.merchant.screens.menu.topping

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class ToppingActivity : BaseActivity() {
  override var rootFragment: BaseFragment = ToppingFragment()
}
