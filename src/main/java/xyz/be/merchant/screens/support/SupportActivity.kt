/*
 * Hosts the support screen by supplying SupportFragment as the base activity's root fragment.
 */
package xyz.be.merchant.screens.support

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class SupportActivity : BaseActivity() {
    override var rootFragment: BaseFragment = SupportFragment()
}
