/*
 * Hosts LoginFragment as the root fragment of the login screen.
 */
package xyz.be.merchant.screens.account.login

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class LoginActivity : BaseActivity() {
    override var rootFragment: BaseFragment = LoginFragment()
}
