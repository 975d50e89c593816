package xyz.be.merchant.screens.account.register

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class CreateAccountActivity : BaseActivity() {

    /**
     * Each activity instance creates its own CreateAccountFragment and exposes it as rootFragment.
     */
    override var rootFragment: BaseFragment = CreateAccountFragment()
}
