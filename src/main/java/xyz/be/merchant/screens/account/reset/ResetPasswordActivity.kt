/*
 * Hosts the password-reset screen by supplying ResetPasswordFragment as its root fragment.
 */
package xyz.be.merchant.screens.account.reset

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class ResetPasswordActivity : BaseActivity() {
    override var rootFragment: BaseFragment = ResetPasswordFragment()
}
